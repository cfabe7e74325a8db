/*
 * Shows an order's contact, quantity, unit price, time, address, remark, attachments and computed
 * total in a bottom-anchored dialog that back and outside touches cannot close. Either show method
 * stores the item, and the optional title, both in fields and in the fragment arguments, so
 * onCreate can read them back when the system recreates the fragment. A non-empty title replaces
 * the layout's heading and hides its bottom bar. Tapping an attachment in the grid opens
 * PhotoViewActivity with every attachment path and the tapped position.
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
import android.widget.LinearLayout;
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
import store.zootopia.app.activity.PhotoViewActivity;
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.OrderItem;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;

public class TakeOrderInfoFragmentDialog extends BaseDialogFragment {


    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_contactName)
    TextView tvContactName;
    @BindView(R.id.tv_contactPhone)
    TextView tvContactPhone;
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.tv_actMoney)
    TextView tvActMoney;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_deliveryAddr)
    TextView tvDeliveryAddr;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_img_list)
    TextView tvImgList;
    @BindView(R.id.rv_img_list)
    RecyclerView rvImgList;
    /**
     * Set only by the three-argument show (and read back with the item from the arguments); empty
     * or null keeps the layout's own title and bottom bar.
     */
    String title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_total)
    MediumBoldTextView tvTotal;

    public interface OnOkHandle {
        void select(boolean iscancel);
    }


    /**
     * Set by show and also stored under the "item" argument, so OrderItem must be Serializable.
     */
    OrderItem item;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system restores without show() reads its item and title back.
        if (item == null) {
            // Instances must be shown through one of the show methods, since those are what set
            // the arguments read here.
            item = (OrderItem) getArguments().getSerializable("item");
            title = getArguments().getString("title");
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.take_offer_info_layout, null);
        Dialog dialog = new Dialog(getActivity(), R.style.video_common_dialog);
        dialog.setContentView(dialogView);
        ButterKnife.bind(this, dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // With a title the bottom bar is hidden; with none the layout's own heading and bar stay.
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
            llBottom.setVisibility(View.GONE);
        }

        tvContactName.setText(item.contactName == null?"":item.contactName);
        tvContactPhone.setText(item.contactPhone == null?"":item.contactPhone);
        // orderNum is parsed and turned back into text before formatting, so "3" reaches
        // formatNoPoint as "3.0".
        tvOrderNum.setText(HelpUtils.formatNoPoint("" + Double.parseDouble(item.orderNum)) );
        // actMoney and orderNum must be numeric text, or Double.parseDouble throws here or in the
        // total below.
        tvActMoney.setText(HelpUtils.formatMoney(Double.parseDouble(item.actMoney)));
        tvOrderTime.setText(item.orderTime == null?"":item.orderTime);
        tvDeliveryAddr.setText(item.deliveryAddr==null?"":item.deliveryAddr);

        String remark = "无";
        if (!TextUtils.isEmpty(item.remark)) {
            remark = item.remark;
        }
        tvRemark.setText("备注\n" + remark);

        // Unlike the delivery dialog, the label is hidden together with the grid when there are no
        // attachments.
        if (TextUtils.isEmpty(item.attachmentUrl)) {
            tvImgList.setVisibility(View.GONE);
            rvImgList.setVisibility(View.GONE);
        } else {
            tvImgList.setVisibility(View.VISIBLE);
            rvImgList.setVisibility(View.VISIBLE);
            List<ImgItem> imgs = new ArrayList<>();
            String[] urls = item.attachmentUrl.split(",");
            for (int i = 0; i < urls.length; i++) {
                imgs.add(new ImgItem(null,urls[i],false));
            }
            rvImgList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            ProjectImageListAdapter adapter = new ProjectImageListAdapter(getContext(),imgs);
            // Taps reuse the same imgs list, so position indexes the paths list built below in the
            // grid's order.
            adapter.setOnItemClick(new ProjectImageListAdapter.OnItemClick() {
                @Override
                public void onItemClick(int position, int type) {
                    // The paths are rebuilt from every item's netPath on each tap and passed with
                    // the tapped position.
                    ArrayList<String> paths = new ArrayList<>();
                    for (int i = 0; i < imgs.size(); i++) {
                        paths.add(imgs.get(i).netPath);
                    }
                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("PATHS", paths);
                    startActivity(intent);
                }
            });
            rvImgList.setAdapter(adapter);
        }


        // Total is unit price times quantity: actMoney "2.5" with orderNum "4" gives 10.0 before
        // formatMoney.
        tvTotal.setText(HelpUtils.formatMoney(Double.parseDouble(item.actMoney)*Double.parseDouble(item.orderNum)));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width becomes the display width in pixels; height keeps the window's current value.
        getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(p);
    }

    /**
     * Only the item goes into the arguments here, so a restored instance reads a null title and
     * keeps the default heading.
     */
    public void show(OrderItem item, FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        this.item = item;
        Bundle arguments = new Bundle();
        arguments.putSerializable("item", item);
        setArguments(arguments);
        // Any exception from committing is printed and swallowed.
        try {
            this.show(ft, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument show but also stores the title, in the field and under the "title"
     * argument.
     */
    public void show(String title,OrderItem item, FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        this.title = title;
        this.item = item;
        Bundle arguments = new Bundle();
        arguments.putSerializable("item", item);
        arguments.putString("title", title);
        setArguments(arguments);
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
