/*
 * Shows the delivery details of a ProjectItem.DeliveryItem in a full-width dialog at the bottom of
 * the screen. show(deliveryItem, fm) must store the item before the fragment is committed, because
 * onCreateDialog reads it to fill the views. The name, phone and vehicle number are shown blank
 * when null. The remark shows a fallback when empty. The comma-separated attachment URLs become a
 * three-column image grid. Tapping an image opens PhotoViewActivity with every URL and the tapped
 * index. The close text, the back key or a tap outside dismisses the dialog. show() keeps the item
 * in the arguments too, where a dialog the system restores reads it back.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class OrderDeliveryDetailInfoFragmentDialog extends BaseDialogFragment {

    @OnClick({R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (deliveryItem == null) {
            deliveryItem = (ProjectItem.DeliveryItem) getArguments().getSerializable("deliveryItem");
        }
    }

    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_deliveryName)
    TextView tvDeliveryName;
    @BindView(R.id.tv_deliveryTel)
    TextView tvDeliveryTel;
    @BindView(R.id.tv_deliveryCarNumber)
    TextView tvDeliveryCarNumber;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_img_list)
    TextView tvImgList;
    @BindView(R.id.rv_img_list)
    RecyclerView rvImgList;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.supplier_delivery_detail_info_layout, null);
        Dialog dialog = new Dialog(getActivity(), R.style.video_common_dialog);
        dialog.setContentView(view);
        // Binding must come before the field accesses below, or the @BindView fields are still
        // null.
        ButterKnife.bind(this, view);
        // Unlike the selection dialog, this read-only dialog may be cancelled by the back key or
        // by a tap outside.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        tvTitle.setText("发货信息");
        // Null name, phone and vehicle number fields are each replaced by an empty string.
        tvDeliveryName.setText(deliveryItem.deliveryName == null ? "" : deliveryItem.deliveryName);
        tvDeliveryTel.setText(deliveryItem.deliveryTel == null ? "" : deliveryItem.deliveryTel);
        tvDeliveryCarNumber.setText(deliveryItem.deliveryCarNumber == null ? "" : deliveryItem.deliveryCarNumber);
        // TextUtils.isEmpty treats null and "" the same, so both show the fallback word on the
        // line after the fixed label.
        String remark = TextUtils.isEmpty(deliveryItem.deliveryRemark) ? "无" : deliveryItem.deliveryRemark;
        tvRemark.setText("备注\n" + remark);
        // The image label and the grid are hidden together when there are no attachments.
        if (TextUtils.isEmpty(deliveryItem.deliveryAttachmentUrl)) {
            tvImgList.setVisibility(View.GONE);
            rvImgList.setVisibility(View.GONE);
        } else {
            tvImgList.setVisibility(View.VISIBLE);
            rvImgList.setVisibility(View.VISIBLE);
            List<ImgItem> imgs = new ArrayList<>();
            // Example: "a.jpg,b.jpg" gives two items. split drops trailing empty parts, so
            // "a.jpg," gives one, while "a.jpg,,b.jpg" keeps an empty middle entry.
            String[] urls = deliveryItem.deliveryAttachmentUrl.split(",");
            for (int i = 0; i < urls.length; i++) {
                imgs.add(new ImgItem(null, urls[i], false));
            }
            rvImgList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            ProjectImageListAdapter adapter = new ProjectImageListAdapter(getContext(), imgs);
            adapter.setOnItemClick(new ProjectImageListAdapter.OnItemClick() {
                @Override
                public void onItemClick(int position, int type) {
                    // The full path list is passed so the viewer can page through every image,
                    // starting at the tapped position.
                    ArrayList<String> ls = new ArrayList<>();
                    for (int i = 0; i < imgs.size(); i++) {
                        ls.add(imgs.get(i).netPath);
                    }
                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                    // The keys "position" and "PATHS" must match the ones PhotoViewActivity reads.
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("PATHS", ls);
                    startActivity(intent);
                }
            });
            rvImgList.setAdapter(adapter);

        }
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
     * Set by show, or read back from the arguments in onCreate when the system restores the dialog.
     * onCreateDialog dereferences it without a check, so it must be non-null before the dialog is
     * created.
     */
    ProjectItem.DeliveryItem deliveryItem;

    public void show(ProjectItem.DeliveryItem deliveryItem, FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        this.deliveryItem = deliveryItem;
        Bundle arguments = new Bundle();
        arguments.putSerializable("deliveryItem", deliveryItem);
        setArguments(arguments);
        try {
            show(ft, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnOkHandle {
        void select(boolean ok);
    }
}
