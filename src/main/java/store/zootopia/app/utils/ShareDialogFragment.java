/*
 * Shows a full-width bottom dialog with a WeChat share row and a cancel button, and forwards the
 * tapped choice to the ShareHandler given to show.
 */
package store.zootopia.app.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import store.zootopia.app.R;

/**
 * Bottom sheet with the share choices. It only reports the choice (0 WeChat, -1 cancel) to the
 * caller's ShareHandler, which dismisses it and shares.
 */
public class ShareDialogFragment extends DialogFragment {

    public interface ShareHandler {
        void share(int type);
    }

    /**
     * Kept only in memory, so a dialog the system recreates without show() has no handler.
     */
    private ShareHandler handler;

    public void show(FragmentManager manager, ShareHandler handler) {
        this.handler = handler;
        show(manager, "share");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.video_common_dialog);
        dialog.setContentView(R.layout.dialog_share);
        // Both buttons go through report(), which passes the code on instead of closing the
        // dialog.
        dialog.findViewById(R.id.ll_share_wx).setOnClickListener(v -> report(0));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> report(-1));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Width fills the screen while height follows the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * With no handler, nothing else would close the dialog, so it dismisses itself.
     */
    private void report(int type) {
        if (handler != null) {
            handler.share(type);
        } else {
            dismiss();
        }
    }
}
