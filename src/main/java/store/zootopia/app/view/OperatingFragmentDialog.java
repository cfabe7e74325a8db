/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists OperatingItem entries
 * with selection flags, and reports the chosen entries to a handler from the caller. The caller
 * must use show(fm, operatingItems, items, handler). It marks each entry in items as selected when
 * its categoryId matches any in operatingItems, stores the list and handler, then commits the
 * fragment. onCreateDialog later gives that same list to OperatingListAdapter. Confirm passes
 * every entry still flagged sel to the handler, close passes an empty list, and both dismiss the
 * dialog.
 */
package store.zootopia.app.view;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.adapter.OperatingListAdapter;
import store.zootopia.app.bean.OperatingItem;
import store.zootopia.app.utils.HelpUtils;

public class OperatingFragmentDialog extends BaseDialogFragment {

    @OnClick({R.id.ll_ok, R.id.rl_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ok:
                // Only the confirm branch is gated by isEffectiveClick; a tap it rejects does
                // nothing, and the dialog stays open.
                if (HelpUtils.isEffectiveClick()) {
                    // Example: items A, B, C with sel true, false, true gives the handler [A, C],
                    // in list order.
                    ArrayList<OperatingItem> ls = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).sel) {
                            ls.add(items.get(i));
                        }
                    }
                    // handler and items are set only in show(fm, ...), so this branch needs that
                    // method to have been used.
                    handler.select(ls);
                    dismiss();
                }
                break;
            case R.id.rl_close:
                // Close reports an empty list rather than null, so the handler can read it as
                // nothing chosen.
                handler.select(new ArrayList<>());
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system restores without show() has no list or handler to work with, so
        // it closes without being built.
        if (savedInstanceState != null && handler == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.operating_fragment_dialog, null);
        Dialog dialog = new Dialog(getActivity(), R.style.video_common_dialog);
        dialog.setContentView(view);
        // Binding must follow inflation so that the @OnClick method is wired to ll_ok and rl_close
        // in this view.
        ButterKnife.bind(this, view);
        // Neither the back key nor a tap outside cancels the dialog. The only ways out are the two
        // buttons, and both always call the handler.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the same list instance that the confirm branch reads. Selection must be
        // changed on these objects for confirm to see it.
        rvList.setAdapter(new OperatingListAdapter(getContext(), items));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is set to the display width in pixels, and the height is kept from the
        // window's current attributes.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Anchors the window to the bottom edge.
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);
    }

    public OnOkHandle handler;

    public List<OperatingItem> items;

    /**
     * Example: operatingItems with categoryIds {1, 3} and items with {1, 2, 3} gives sel true,
     * false, true. Every flag is cleared first, so flags from an earlier show do not survive. Each
     * entry in items needs a non-null categoryId because equals is called on it.
     */
    public void show(FragmentManager fm, List<OperatingItem> operatingItems, List<OperatingItem> items, OnOkHandle handler) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        this.handler = handler;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).sel = false;
            for (int j = 0; j < operatingItems.size(); j++) {
                if (items.get(i).categoryId.equals(operatingItems.get(j).categoryId)) {
                    items.get(i).sel = true;
                }
            }
        }
        this.items = items;
        try {
            // Uses an empty tag. An exception from show is printed and swallowed, so the dialog
            // may simply not appear.
            show(ft, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the confirmed selection, which is empty when the dialog is closed.
     */
    public interface OnOkHandle {
        void select(List<OperatingItem> ls);
    }
}
