/*
 * Shows the delivery details of a SupplierOrderDetailResp.DeliverItem in a read-only dialog pinned
 * to the bottom of the screen at full width. show stores the item before committing the
 * transaction so onCreateDialog can fill the name, phone, car number and remark and build a
 * three-column image grid from the attachment field. Unlike the offer confirmation dialog, it
 * reports no result: back, an outside touch or the close text just dismiss it.
 */
package store.zootopia.app.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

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
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.SupplierOrderDetailResp;

public class SupplierDeliveryDetailInfoFragmentDialog extends BaseDialogFragment {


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

    public interface OnOkHandle {
        void select(boolean iscancel);
    }


    /**
     * Set only by show and kept in no bundle, which is why onCreate closes a restored instance.
     */
    SupplierOrderDetailResp.DeliverItem deliveryItem;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system restores without show() has no delivery to work with, so it closes
        // without being built.
        if (savedInstanceState != null && deliveryItem == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.supplier_delivery_detail_info_layout, null);
        Dialog dialog = new Dialog(getActivity(), R.style.video_common_dialog);
        dialog.setContentView(dialogView);
        ButterKnife.bind(this, dialogView);
        // Back and outside touches also close this dialog, in addition to tv_close.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        // Null fields are shown as empty text.
        tvDeliveryName.setText(deliveryItem.deliveryName == null?"":deliveryItem.deliveryName);
        tvDeliveryTel.setText(deliveryItem.deliveryTel == null?"":deliveryItem.deliveryTel);
        tvDeliveryCarNumber.setText(deliveryItem.deliveryCarNumber == null?"":deliveryItem.deliveryCarNumber);

        // An empty or null remark is replaced by the fixed placeholder, and the newline puts the
        // remark on its own line under its label.
        String remark = "无";
        if (!TextUtils.isEmpty(deliveryItem.deliveryRemark)) {
            remark = deliveryItem.deliveryRemark;
        }
        tvRemark.setText("备注\n" + remark);

        // Only the grid is hidden here; the tvImgList label keeps whatever visibility the layout
        // gives it.
        if (TextUtils.isEmpty(deliveryItem.deliveryAttachmentUrl)) {
            rvImgList.setVisibility(View.GONE);
        } else {
            rvImgList.setVisibility(View.VISIBLE);
            List<ImgItem> imgs = new ArrayList<>();

            // String.split drops trailing empty entries, so "a.jpg,b.jpg," gives two images, while
            // "a.jpg,,b.jpg" keeps an empty middle entry.
            String[] urls = deliveryItem.deliveryAttachmentUrl.split(",");
            for (int i = 0; i < urls.length; i++) {
                imgs.add(new ImgItem(null, urls[i], false));
            }
            rvImgList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rvImgList.setAdapter(new ProjectImageListAdapter(getContext(),imgs));
        }

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width becomes the display width in pixels, while the height is kept from the
        // window's current attributes; this runs on every start.
        getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(p);
    }

    public void show(SupplierOrderDetailResp.DeliverItem deliveryItem, FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        this.deliveryItem = deliveryItem;
        // Any exception from committing the show is printed and swallowed, leaving the caller with
        // no dialog and no error.
        try {
            this.show(ft, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @OnClick(R.id.tv_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
        }
    }
}
