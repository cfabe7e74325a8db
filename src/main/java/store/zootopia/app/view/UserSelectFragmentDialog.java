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

import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.adapter.UserISelListAdapter;
import store.zootopia.app.bean.UserItem;
import store.zootopia.app.utils.HelpUtils;

/**
 * Bottom dialog listing the company's staff for one project role. show() marks the users already
 * picked; confirm hands every marked user to the handler, close leaves the picks as they were.
 */
public class UserSelectFragmentDialog extends BaseDialogFragment {

    public OnOkHandle handler;
    public List<UserItem> items;
    private boolean onlyOne;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system restores without show() has no list or handler to work with, so it
        // closes without being built.
        if (savedInstanceState != null && handler == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.user_select_fragment_dialog, null);
        Dialog dialog = new Dialog(getActivity(), R.style.video_common_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(new UserISelListAdapter(getContext(), items, onlyOne));
        view.findViewById(R.id.rl_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.ll_ok).setOnClickListener(v -> {
            if (HelpUtils.isEffectiveClick()) {
                List<UserItem> ls = new ArrayList<>();
                for (UserItem item : items) {
                    if (item.sel) {
                        ls.add(item);
                    }
                }
                handler.select(ls);
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);
    }

    /**
     * Marks each user of all whose userId is among selected (every other flag is cleared first)
     * and shows the list; onlyOne makes it a single choice.
     */
    public void show(List<UserItem> selected, List<UserItem> all, boolean onlyOne, FragmentManager fm, OnOkHandle handler) {
        for (UserItem item : all) {
            item.sel = false;
            for (UserItem s : selected) {
                if (item.userId != null && item.userId.equals(s.userId)) {
                    item.sel = true;
                }
            }
        }
        this.items = all;
        this.onlyOne = onlyOne;
        this.handler = handler;
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        try {
            show(ft, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnOkHandle {
        void select(List<UserItem> users);
    }
}
