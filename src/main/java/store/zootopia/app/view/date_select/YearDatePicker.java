package store.zootopia.app.view.date_select;

import android.content.Context;

/**
 * The date picker for picking a year: show(TextView) opens on the year the view shows, and the
 * pick reaches the caller only through the Callback, which writes the view itself.
 */
public class YearDatePicker extends CustomDatePicker {

    public YearDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        super(context, callback, beginTimestamp, endTimestamp);
        mWriteBack = false;
    }

    /**
     * Hides the month and day columns; the view handed to show() then holds just a year.
     */
    public void setOnlyShowYear(boolean onlyShowYear) {
        mOnlyShowYear = onlyShowYear;
        updateColumns();
    }
}
