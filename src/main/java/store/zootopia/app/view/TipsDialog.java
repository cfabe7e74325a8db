/*
 * Shows a notice dialog with one message. show() stores the message and handler, then commits a
 * fading transaction. onCreateDialog reads both to build the view and wire the confirm button.
 */
package store.zootopia.app.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import store.zootopia.app.R;

/**
 * Centered notice with one message and a confirm button; the handler hears about the confirm and
 * the dialog closes. Back and outside taps do not close it.
 */
public class TipsDialog extends BaseDialogFragment {

    /**
     * Read once in onCreateDialog, so changing it later does not update a dialog already shown.
     */
    public String msg;
    public OnOkHandle handler;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.tips_dialog, null);
        Dialog dialog = new Dialog(getActivity(), R.style.video_common_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Set on the fragment because DialogFragment applies its own cancelable flag to the dialog
        // it shows.
        setCancelable(false);
        setText(view.findViewById(R.id.tv_msg), msg);
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
            if (handler != null) {
                // The handler always receives true, since the dialog offers no other answer.
                handler.ok(true);
            }
        });
        return dialog;
    }

    public void show(String msg, FragmentManager fm, OnOkHandle handler) {
        this.msg = msg;
        this.handler = handler;
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        try {
            show(ft, "TipsDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnOkHandle {
        void ok(boolean isOk);
    }
}
