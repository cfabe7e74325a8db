package store.zootopia.app.view.date_select;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Converts between the pickers' date text and millisecond timestamps: "yyyy-MM-dd", or
 * "yyyy-MM-dd HH:mm" when the precise time is shown.
 */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    public static String long2Str(long timestamp, boolean isPreciseTime) {
        return new SimpleDateFormat(getFormatPattern(isPreciseTime), Locale.CHINA).format(timestamp);
    }

    /**
     * Returns 0 for text that does not match the format.
     */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(getFormatPattern(isPreciseTime), Locale.CHINA);
            format.setLenient(false);
            return format.parse(dateStr).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static String getFormatPattern(boolean showSpecificTime) {
        return showSpecificTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD;
    }
}
