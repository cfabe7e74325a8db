/*
 * Shows a full-width, centred dialog that cannot be cancelled and describes one project item. It
 * shows the item's remark and, when the item has attachments, a three-column grid of images;
 * tapping an image opens a full-screen photo viewer. Callers must go through show(ProjectItem,
 * FragmentManager), which stores the item before the fragment transaction runs, because
 * onCreateDialog reads it to fill the views; a dialog the system restores reads it back from the
 * arguments. The view fields are only filled once ButterKnife.bind
 * runs inside onCreateDialog. The close icon is the only way out, since back presses and outside
 * touches are disabled.
 */
package store.zootopia.app.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.PhotoViewActivity;
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.ProjectItem;

public class ProjectDetailFragmentDialog extends BaseDialogFragment {

    /**
     * Item being displayed. It is set by show before the dialog is built, or read back from the
     * arguments in onCreate when the system restores the dialog, and onCreateDialog dereferences it
     * without a null check.
     */
    ProjectItem item;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_img_list)
    TextView tvImgList;
    @BindView(R.id.rv_img_list)
    RecyclerView rvImgList;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (item == null) {
            item = (ProjectItem) getArguments().getSerializable("item");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with no parent, so the root's layout params are not applied;
        // onStart forces the window width afterwards.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.project_detail_fragment_dialog, null);
        Dialog dialog = new Dialog(getActivity(), R.style.video_common_dialog);
        dialog.setContentView(dialogView);
        // Binding has to happen after the view exists and before any field such as tvRemark is
        // used below.
        ButterKnife.bind(this, dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        String remark = "";
        // A null or empty remark falls back to a fixed placeholder, so the text below the header
        // line is never blank.
        if (!TextUtils.isEmpty(item.remark)) {
            remark = item.remark;
        } else {
            remark = "无";
        }
        tvRemark.setText("规格要求\n" + remark);

        // The grid and its label are hidden together, so no empty heading appears when there are
        // no attachments.
        if (TextUtils.isEmpty(item.attachmentUrl)) {
            rvImgList.setVisibility(View.GONE);
            tvImgList.setVisibility(View.GONE);
        } else {
            rvImgList.setVisibility(View.VISIBLE);
            tvImgList.setVisibility(View.VISIBLE);
            List<ImgItem> imgs = new ArrayList<>();
            // attachmentUrl is a comma-separated list, e.g. "a.jpg,b.jpg" gives two ImgItems, each
            // holding one URL as its network path. Trailing empty pieces are dropped by split, but
            // "a.jpg,,b.jpg" still yields an item with an empty URL.
            String[] imgArray = item.attachmentUrl.split(",");
            for (int i = 0; i < imgArray.length; i++) {
                imgs.add(new ImgItem(null, imgArray[i], false));
            }
            // Three images per row.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            rvImgList.setLayoutManager(layoutManager);
            ProjectImageListAdapter adapter = new ProjectImageListAdapter(getContext(), imgs);
            adapter.setOnItemClick(new ProjectImageListAdapter.OnItemClick() {
                @Override
                public void onItemClick(int pos, int type) {
                    // The full URL list is rebuilt from imgs on every tap and sent with the tapped
                    // position, so the viewer can page through all attachments starting at the
                    // chosen one.
                    ArrayList<String> paths = new ArrayList<>();
                    for (int i = 0; i < imgs.size(); ++i) {
                        paths.add(imgs.get(i).netPath);
                    }
                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                    intent.putExtra("position", pos);
                    intent.putStringArrayListExtra("PATHS", paths);
                    startActivity(intent);
                }
            });
            rvImgList.setAdapter(adapter);
        }
        return dialog;
    }
    @Override
    public void onStart() {
        // This runs after the dialog exists, so the window width can be forced to the screen width
        // here, while the height keeps whatever the window attributes already hold.
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        getDialog().getWindow().setLayout(displayMetrics.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;//设置对话框居中显示

        getDialog().getWindow().setAttributes(layoutParams);
    }

    /**
     * This is the only exit, since setCancelable(false) blocks dismissal by back press or outside
     * touch.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * Stores the item before showing so onCreateDialog can find it, and in the arguments so that
     * a dialog restored by the system finds it too. The transaction uses a fade
     * transition and an empty tag. Any exception thrown by show is printed and swallowed, so the
     * dialog simply does not appear.
     */
    public void show(ProjectItem product, FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        item = product;
        Bundle arguments = new Bundle();
        arguments.putSerializable("item", product);
        setArguments(arguments);
        try {
            show(transaction, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
