package store.zootopia.app.view.date_select;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import store.zootopia.app.R;

/**
 * Bottom dialog for picking a date, or a date and time, between a begin and an end timestamp.
 * show(TextView) opens it on the date the view shows (today if it shows none); confirming writes
 * the picked date into that view as "yyyy-MM-dd" ("yyyy-MM-dd HH:mm" with the precise time) and
 * passes its timestamp to the Callback.
 */
public class CustomDatePicker implements View.OnClickListener {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Callback mCallback;
    private final Calendar mBeginTime = Calendar.getInstance();
    private final Calendar mEndTime = Calendar.getInstance();
    private final Calendar mSelectedTime = Calendar.getInstance();
    private Dialog mPickerDialog;
    private NumberPicker mDpvYear, mDpvMonth, mDpvDay, mDpvHour, mDpvMinute;
    private View mLlMonth, mLlDay, mLlHour, mLlMinute;
    private TextView mTarget;

    private boolean mCanShowPreciseTime;
    private boolean mScrollLoop = true;
    /**
     * Set for year-only picking: month and day are hidden and the target view only gives the
     * start year.
     */
    boolean mOnlyShowYear;
    /**
     * Whether confirming writes the picked date into the view handed to show().
     */
    boolean mWriteBack = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mCallback = callback;
        mBeginTime.setTimeInMillis(beginTimestamp);
        mEndTime.setTimeInMillis(endTimestamp);
        initView(context);
        updateColumns();
    }

    private void initView(Context context) {
        mPickerDialog = new Dialog(context, R.style.date_picker_dialog);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_date_picker);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
        mDpvYear = mPickerDialog.findViewById(R.id.dpv_year);
        mDpvMonth = mPickerDialog.findViewById(R.id.dpv_month);
        mDpvDay = mPickerDialog.findViewById(R.id.dpv_day);
        mDpvHour = mPickerDialog.findViewById(R.id.dpv_hour);
        mDpvMinute = mPickerDialog.findViewById(R.id.dpv_minute);
        mLlMonth = mPickerDialog.findViewById(R.id.ll_month);
        mLlDay = mPickerDialog.findViewById(R.id.ll_day);
        mLlHour = mPickerDialog.findViewById(R.id.ll_hour);
        mLlMinute = mPickerDialog.findViewById(R.id.ll_minute);
        NumberPicker.Formatter twoDigits = value -> String.format(Locale.US, "%02d", value);
        mDpvMonth.setFormatter(twoDigits);
        mDpvDay.setFormatter(twoDigits);
        mDpvHour.setFormatter(twoDigits);
        mDpvMinute.setFormatter(twoDigits);
        mDpvYear.setOnValueChangedListener((p, o, n) -> setDate(n, month(), day()));
        mDpvMonth.setOnValueChangedListener((p, o, n) -> setDate(year(), n - 1, day()));
        mDpvDay.setOnValueChangedListener((p, o, n) -> setDate(year(), month(), n));
        mDpvHour.setOnValueChangedListener((p, o, n) -> {
            mSelectedTime.set(Calendar.HOUR_OF_DAY, n);
            clampAndRefresh();
        });
        mDpvMinute.setOnValueChangedListener((p, o, n) -> {
            mSelectedTime.set(Calendar.MINUTE, n);
            clampAndRefresh();
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            long timestamp = mSelectedTime.getTimeInMillis();
            if (mWriteBack && mTarget != null) {
                mTarget.setText(DateFormatUtils.long2Str(timestamp, mCanShowPreciseTime));
            }
            if (mCallback != null) {
                mCallback.onTimeSelected(timestamp);
            }
        }
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
    }

    /**
     * Opens on the date the view shows, or today when its text is no date; dates outside the
     * range open on the nearest end of it.
     */
    public void show(TextView target) {
        mTarget = target;
        long time = parse(target == null ? null : target.getText().toString());
        mSelectedTime.setTimeInMillis(time > 0 ? time : System.currentTimeMillis());
        if (!mCanShowPreciseTime) {
            mSelectedTime.set(Calendar.HOUR_OF_DAY, 0);
            mSelectedTime.set(Calendar.MINUTE, 0);
        }
        mSelectedTime.set(Calendar.SECOND, 0);
        mSelectedTime.set(Calendar.MILLISECOND, 0);
        clampAndRefresh();
        mPickerDialog.show();
    }

    private long parse(String text) {
        if (text == null) {
            return 0;
        }
        if (mOnlyShowYear) {
            try {
                return new SimpleDateFormat("yyyy", Locale.CHINA).parse(text.trim()).getTime();
            } catch (ParseException e) {
                return 0;
            }
        }
        return DateFormatUtils.str2Long(text.trim(), mCanShowPreciseTime);
    }

    /**
     * With false, back presses and taps outside do not close the picker.
     */
    public void setCancelable(boolean cancelable) {
        mPickerDialog.setCancelable(cancelable);
        mPickerDialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Shows the hour and minute columns as well; the written text then carries the time.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        updateColumns();
    }

    /**
     * Whether the columns wrap around from their last value to their first.
     */
    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
        refresh();
    }

    /**
     * Whether the dialog slides in and out or just appears.
     */
    public void setCanShowAnim(boolean canShowAnim) {
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(canShowAnim ? android.R.style.Animation_InputMethod : 0);
        }
    }

    void updateColumns() {
        mLlMonth.setVisibility(mOnlyShowYear ? View.GONE : View.VISIBLE);
        mLlDay.setVisibility(mOnlyShowYear ? View.GONE : View.VISIBLE);
        int precise = !mOnlyShowYear && mCanShowPreciseTime ? View.VISIBLE : View.GONE;
        mLlHour.setVisibility(precise);
        mLlMinute.setVisibility(precise);
    }

    private int year() {
        return mSelectedTime.get(Calendar.YEAR);
    }

    private int month() {
        return mSelectedTime.get(Calendar.MONTH);
    }

    private int day() {
        return mSelectedTime.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A day the new month lacks (31 in a 30-day month) falls back to the month's last day.
     */
    private void setDate(int year, int month, int day) {
        mSelectedTime.set(Calendar.DAY_OF_MONTH, 1);
        mSelectedTime.set(Calendar.YEAR, year);
        mSelectedTime.set(Calendar.MONTH, month);
        mSelectedTime.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clampAndRefresh();
    }

    private void clampAndRefresh() {
        if (mSelectedTime.before(mBeginTime)) {
            mSelectedTime.setTimeInMillis(mBeginTime.getTimeInMillis());
        } else if (mSelectedTime.after(mEndTime)) {
            mSelectedTime.setTimeInMillis(mEndTime.getTimeInMillis());
        }
        refresh();
    }

    /**
     * Each column offers only the values that keep the date within the range, given the columns
     * before it.
     */
    private void refresh() {
        boolean beginYear = year() == mBeginTime.get(Calendar.YEAR);
        boolean endYear = year() == mEndTime.get(Calendar.YEAR);
        boolean beginMonth = beginYear && month() == mBeginTime.get(Calendar.MONTH);
        boolean endMonth = endYear && month() == mEndTime.get(Calendar.MONTH);
        boolean beginDay = beginMonth && day() == mBeginTime.get(Calendar.DAY_OF_MONTH);
        boolean endDay = endMonth && day() == mEndTime.get(Calendar.DAY_OF_MONTH);
        int hour = mSelectedTime.get(Calendar.HOUR_OF_DAY);
        boolean beginHour = beginDay && hour == mBeginTime.get(Calendar.HOUR_OF_DAY);
        boolean endHour = endDay && hour == mEndTime.get(Calendar.HOUR_OF_DAY);

        setRange(mDpvYear, mBeginTime.get(Calendar.YEAR), mEndTime.get(Calendar.YEAR), year());
        setRange(mDpvMonth, beginYear ? mBeginTime.get(Calendar.MONTH) + 1 : 1,
                endYear ? mEndTime.get(Calendar.MONTH) + 1 : 12, month() + 1);
        setRange(mDpvDay, beginMonth ? mBeginTime.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? mEndTime.get(Calendar.DAY_OF_MONTH) : mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH), day());
        setRange(mDpvHour, beginDay ? mBeginTime.get(Calendar.HOUR_OF_DAY) : 0,
                endDay ? mEndTime.get(Calendar.HOUR_OF_DAY) : 23, hour);
        setRange(mDpvMinute, beginHour ? mBeginTime.get(Calendar.MINUTE) : 0,
                endHour ? mEndTime.get(Calendar.MINUTE) : 59, mSelectedTime.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setValue(value);
        picker.setWrapSelectorWheel(mScrollLoop);
    }
}
