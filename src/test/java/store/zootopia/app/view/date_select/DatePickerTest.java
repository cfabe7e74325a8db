package store.zootopia.app.view.date_select;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import store.zootopia.app.R;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void confirmWritesDateClampedToRange() {
        long[] picked = {0};
        CustomDatePicker picker = new CustomDatePicker(activity, timestamp -> picked[0] = timestamp,
                DateFormatUtils.str2Long("2000-01-01", false), DateFormatUtils.str2Long("2060-01-01", false));
        picker.setCanShowPreciseTime(false);
        TextView target = new TextView(activity);
        target.setText("1999-05-05");

        picker.show(target);
        confirm();

        assertEquals("2000-01-01", target.getText().toString());
        assertEquals(DateFormatUtils.str2Long("2000-01-01", false), picked[0]);
    }

    @Test
    public void yearPickerReportsYearWithoutWritingView() {
        long[] picked = {0};
        YearDatePicker picker = new YearDatePicker(activity, timestamp -> picked[0] = timestamp,
                DateFormatUtils.str2Long("1980-01-01", false), DateFormatUtils.str2Long("2024-06-30", false));
        picker.setOnlyShowYear(true);
        TextView year = new TextView(activity);
        year.setText("2021");

        picker.show(year);
        confirm();

        assertEquals("2021", year.getText().toString());
        assertEquals("2021", DateFormatUtils.long2Str(picked[0], false).substring(0, 4));
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
    }
}
