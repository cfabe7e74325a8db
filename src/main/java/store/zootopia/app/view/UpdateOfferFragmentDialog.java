/*
 * Collects a new unit price in a full-width dialog pinned to the bottom of the screen. show()
 * stores the handler and commits the dialog. onCreateDialog builds the view and checks the typed
 * price when ok is tapped, and onStart stretches and anchors the window. The handler is the only
 * link back to the caller, and nothing here closes the dialog after a report.
 */
package store.zootopia.app.view;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vondear.rxtool.view.RxToast;

import store.zootopia.app.R;
import store.zootopia.app.utils.HelpUtils;

/**
 * Bottom-anchored dialog in which a supplier enters a new unit price for an offer. Close reports
 * (false, 0); ok reports (true, price) once the text is a valid price. The caller dismisses it.
 */
public class UpdateOfferFragmentDialog extends BaseDialogFragment {

    public interface OnOkHandle {
        void select(boolean isOk, double price);
    }

    public OnOkHandle handler;
    /**
     * Set in onCreateDialog and read by the ok button.
     */
    EditText etPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system restores without show() has no handler to work with, so it
        // closes without being built.
        if (savedInstanceState != null && handler == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.update_offer_fragment_dialog, null);
        Dialog dialog = new Dialog(getActivity(), R.style.video_common_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        etPrice = view.findViewById(R.id.et_price);
        view.findViewById(R.id.rl_close).setOnClickListener(v -> handler.select(false, 0));
        view.findViewById(R.id.ll_ok).setOnClickListener(v -> {
            // Only clicks that HelpUtils.isEffectiveClick() accepts are handled.
            if (HelpUtils.isEffectiveClick()) {
                String money = etPrice.getText().toString().trim();
                // Text that is empty once trimmed is refused with a toast, and nothing is
                // reported.
                if (money.length() == 0) {
                    RxToast.showToast("请输入单价");
                    return;
                }
                double price;
                try {
                    // For example, "12.5" gives 12.5, while "abc" throws and is refused here.
                    price = Double.parseDouble(money);
                } catch (Exception e) {
                    RxToast.showToast("请输入有效单价");
                    return;
                }
                // Zero and negatives such as "-3" parse but are refused.
                if (price <= 0) {
                    RxToast.showToast("请输入有效单价");
                    return;
                }
                handler.select(true, price);
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the screen's pixel width, and the height already set on the window is
        // kept.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Gravity is applied to the window's current attributes after the width is set, so the
        // dialog sits on the bottom edge.
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);
    }

    /**
     * Stores the handler before showing; it must be non-null.
     */
    public void show(FragmentManager fragmentManager, OnOkHandle handler) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Stored before show, so onCreate and onCreateDialog find the handler when the transaction
        // runs.
        this.handler = handler;
        try {
            show(ft, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
