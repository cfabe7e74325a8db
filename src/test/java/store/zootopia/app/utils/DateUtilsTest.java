/*
 * Checks DateUtils month and age helpers against fixed dates and against a birthday relative to
 * today.
 */
package store.zootopia.app.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void monthsAndAgesFollowTheCalendar() {
        long january = new GregorianCalendar(2024, Calendar.JANUARY, 15).getTimeInMillis();
        // January wraps to the previous month "12"; March gives "2", without padding.
        assertEquals("12", DateUtils.getLastMonth(january));
        assertEquals("2", DateUtils.getLastMonth(new GregorianCalendar(2024, Calendar.MARCH, 15).getTimeInMillis()));
        // January 15 plus 12345 ms maps to midnight on January 1.
        assertEquals(new GregorianCalendar(2024, Calendar.JANUARY, 1).getTimeInMillis(),
                new DateUtils().getFirstDayTime(january + 12345));

        Calendar birthday = Calendar.getInstance();
        // The twentieth birthday lands three days ahead, so the age is still 19.
        birthday.add(Calendar.YEAR, -20);
        birthday.add(Calendar.DATE, 3);
        String born = DateUtils.formatDate(birthday.getTime(), DateUtils.FORMAT_COMMON_DAY);
        assertEquals("19", DateUtils.getAge(born));
        assertEquals("19", DateUtils.getAge(born, "岁"));
    }
}
