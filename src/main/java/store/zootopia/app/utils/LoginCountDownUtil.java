package store.zootopia.app.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "get code" TextView: while it runs the view is disabled and shows the seconds
 * left, e.g. "59s"; at the end the view is enabled again and the OnFinishListener runs, which
 * puts back the view's own text.
 */
public class LoginCountDownUtil {

    private final TextView mTextView;
    private long mCountDownMillis = 60 * 1000;
    private OnFinishListener mOnFinishListener;
    private CountDownTimer mTimer;

    public interface OnFinishListener {
        void onFistener();
    }

    public LoginCountDownUtil(TextView textView) {
        mTextView = textView;
    }

    public LoginCountDownUtil setCountDownMillis(long millis) {
        mCountDownMillis = millis;
        return this;
    }

    public LoginCountDownUtil setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
        return this;
    }

    /**
     * Starts the countdown; a countdown still running is cancelled first.
     */
    public void start() {
        cancel();
        mTextView.setEnabled(false);
        mTimer = new CountDownTimer(mCountDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mTextView.setEnabled(true);
                if (mOnFinishListener != null) {
                    mOnFinishListener.onFistener();
                }
            }
        };
        mTimer.start();
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
