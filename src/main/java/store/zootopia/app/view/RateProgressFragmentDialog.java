/*
 * Bottom-anchored, full-width dialog in which the user picks a percentage on a seek bar. It shows
 * that percentage of a total amount, with a floating percent label that follows the thumb. Callers
 * use show, which stores the titles, total amount, starting progress and an OnOkHandle before the
 * transaction; onCreateDialog then binds the views and applies these values. Closing reports
 * (false, 0) and confirming reports (true, current progress), both through the handler, which is
 * called without a null check.
 */
package store.zootopia.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import store.zootopia.app.R;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;

public class RateProgressFragmentDialog extends BaseDialogFragment {

    /**
     * These are set by show and read in onCreateDialog. money stays a string and is parsed on
     * every progress change.
     */
    String title;
    String title_2;
    String money;
    int progress;

    @BindView(R.id.seek_text)
    TextView textView;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_title)
    MediumBoldTextView tvTitle;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tv_title_2)
    MediumBoldTextView tvTitle2;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_ok)
    LinearLayout llOk;

    /**
     * Receives the outcome from both buttons; it must be set, via show, before either is tapped.
     */
    public OnOkHandle handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system restores without show() has no inputs or handler to work with, so
        // it closes without being built.
        if (savedInstanceState != null && handler == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.rate_progress_fragment_dialog, null);
        Dialog dialog = new Dialog(getActivity(), R.style.video_common_dialog);
        dialog.setContentView(dialogView);
        ButterKnife.bind(this, dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        tvTitle.setText(title);
        tvTitle2.setText(title_2);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The amount is the progress taken as a percent of money, whatever the bar's max.
                // e.g. progress 25 with money "80" gives 25 / 100 * 80 = 20.0, formatted by
                // HelpUtils.formatMoney. A non-numeric money makes parseDouble throw inside this
                // listener.
                double p = seekBar.getProgress();
                p = p / 100 * Double.parseDouble(money);
                tvCount.setText(HelpUtils.formatMoney(p));
                textView.setText(seekBar.getProgress() + "%");
                // 设置seekbar左边TextView的位置
                float dimension = textView.getWidth();
                // 获取seekbar左端的做表位置
                float left = seekBar.getLeft();
                // 获取seekbar最大值，及进度的范围
                float max = Math.abs(seekBar.getMax());
                // 15dp is taken as the track inset at each end, so the label only moves across the
                // inner width of the bar.
                float width = dip2px(getContext(), 15f);
                // 设置left值，两个left相加，用以上left除最大值max也即每段的长度，乘以progress及每段的起始位置
                left = left - dimension / 2 + width + ((seekBar.getWidth() - 2 * width) / max * progress);
                // e.g. bar left 0, label width 40, inset 30px, bar width 630, max 100, progress
                // 50: 0 - 20 + 30 + 570 / 100 * 50 = 295, which centres the label over the thumb.
                textView.setX(left);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The progress is set after the listener is attached, so the amount and label are computed
        // from it, and once the bar is laid out, so the label is placed from the real widths. A
        // value equal to the bar's current progress triggers no change callback.
        seekBar.post(() -> seekBar.setProgress(progress));
        return dialog;
    }

    /**
     * Converts dp to pixels with rounding, e.g. 15dp at density 2.0 gives (int) (30 + 0.5) = 30.
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    @Override
    public void onStart() {
        // Runs once the dialog exists, forcing the window to the screen width while keeping its
        // current height.
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        getDialog().getWindow().setLayout(displayMetrics.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;//设置对话框显示底部，若为Gravity.CENTER,则为居中显示

        getDialog().getWindow().setAttributes(layoutParams);
    }

    @OnClick({R.id.rl_close, R.id.ll_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                handler.select(false, 0);
                dismiss();
                break;
            case R.id.ll_ok:
                if (HelpUtils.isEffectiveClick()) {
                    handler.select(true, seekBar.getProgress());
                    dismiss();
                }
                break;
        }
    }

    public interface OnOkHandle {
        void select(boolean confirm, int progress);
    }

    /**
     * Stores every input before showing so onCreateDialog can read them. allMoney must be a
     * numeric string, and allProgress is applied as a percent. Any exception thrown by show is
     * printed and swallowed.
     */
    public void show(String title1, String title2, String allMoney, int allProgress, FragmentManager fragmentManager, OnOkHandle okHandle) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        handler = okHandle;
        title = title1;
        title_2 = title2;
        money = allMoney;
        progress = allProgress;
        try {
            show(transaction, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
