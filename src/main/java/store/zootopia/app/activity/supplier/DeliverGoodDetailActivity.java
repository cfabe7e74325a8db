/*
 * Shows one supplier order: it loads the order detail from the network, then fills the project
 * header, contact and money fields, the remark, an attachment image grid and one clickable row per
 * delivery record. loadData is the single entry point for fetching, and resetView is the single
 * place that writes the views and stores the response in item. The click handlers read
 * item.detail, so they depend on a successful load. An AddOrderEvent triggers loadData again, so
 * resetView must cope with running more than once on the same layout.
 */
package store.zootopia.app.activity.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.ProjectDetailActivity;
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.SupplierOrderDetailResp;
import store.zootopia.app.event.AddOrderEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.ProjectDetailFragmentDialog;
import store.zootopia.app.view.ProjectTopInfoView;
import store.zootopia.app.view.SupplierDeliveryDetailInfoFragmentDialog;

/**
 * 记录详情
 */
public class DeliverGoodDetailActivity extends BaseActivity {

    @BindView(R.id.view_project_top)
    ProjectTopInfoView projectTopInfoView;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.tv_img_list)
    TextView tvImgList;
    @BindView(R.id.rv_img_list)
    RecyclerView rvImgList;

    @BindView(R.id.ll_records)
    LinearLayout llRecords;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_project_time)
    TextView tvProjectTime;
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

    @BindView(R.id.ll_list_title)
    LinearLayout llListTitle;
    @BindView(R.id.tv_add_order)
    MediumBoldTextView tvAddOrder;

    /**
     * Order key read from the "orderId" intent extra in onCreate; it is null when the extra is
     * absent, and it is passed unchanged to getOrderDetail and to the add-delivery screen.
     */
    String orderId;
    /**
     * Last successful response, set only by resetView; the project and add-order click branches
     * read item.detail from it.
     */
    SupplierOrderDetailResp item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_supplier_order_detail);
        ButterKnife.bind(this);
        // The extra must be read before loadData, because the request is built from orderId.
        orderId = getIntent().getStringExtra("orderId");
        initView();
        loadData();
    }

    /**
     * Shows the progress dialog, runs getOrderDetail on the io scheduler and delivers the result
     * on the main thread so views can be touched. Every outcome dismisses the dialog first. Only a
     * success flag with non-null data reaches resetView; a failed response and a thrown error both
     * toast the failure and close the screen.
     */
    private void loadData() {
        showProgressDialog();
        NetTool.getApi().getOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SupplierOrderDetailResp>>() {
                    @Override
                    public void onData(BaseResponse<SupplierOrderDetailResp> data) {
                        dismissProgressDialog();
                        if (data.isSuccess() && data.data != null) {
                            resetView(data.data);
                        } else {
                            RxToast.showToast("获取详情失败，请重试");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("获取详情失败，请重试");
                        finish();
                    }
                });
    }

    /**
     * Copies the response into every view. Delivery rows are removed and rebuilt on each call, so
     * a reload after an AddOrderEvent replaces the rows instead of appending duplicates.
     */
    private void resetView(SupplierOrderDetailResp data) {
        item = data;
        projectTopInfoView.setData(data.detail);
        tvProjectName.setText(data.detail.projectName);
        // Shows a start~end range after the label; for example, a start of 2020-01-01 and an end
        // of 2020-06-30 produce the label followed by 2020-01-01~2020-06-30.
        tvProjectTime.setText("起止日期：" + data.detail.contractStartTime + "~" + data.detail.contractEndTime);

        setText(tvContactName, data.order.contactName);
        setText(tvContactPhone, data.order.contactPhone);
        // actMoney arrives as a string and is parsed to a double before HelpUtils formats it as
        // money.
        setText(tvActMoney, HelpUtils.formatMoney(Double.parseDouble(data.order.actMoney)));
        setText(tvOrderNum, data.order.orderNum);
        setText(tvOrderTime, data.order.deliveryTime);
        setText(tvDeliveryAddr, data.order.deliveryAddr);

        // A null or empty remark is shown as the "none" placeholder. The label and the text are
        // split onto two lines by the newline.
        String remark = TextUtils.isEmpty(data.order.remark) ? "无" : data.order.remark;
        tvRemark.setText("备注\n" + remark);

        //附件
        if (!TextUtils.isEmpty(data.order.attachmentUrl)) {
            // Each comma-separated attachment URL becomes one ImgItem with a null first argument
            // and false as its flag.
            List<ImgItem> imgList = new ArrayList<>();
            // String.split drops trailing empty strings, so "a.jpg,b.jpg," yields two items, not
            // three.
            String[] imgStr = data.order.attachmentUrl.split(",");
            for (int i = 0; i < imgStr.length; i++) {
                imgList.add(new ImgItem(null, imgStr[i], false));
            }
            // The images are laid out in a three-column grid.
            rvImgList.setLayoutManager(new GridLayoutManager(mContext, 3));
            rvImgList.setAdapter(new ProjectImageListAdapter(mContext, imgList));
        } else {
            // Without attachments, both the section title and the grid are hidden.
            tvImgList.setVisibility(View.GONE);
            rvImgList.setVisibility(View.GONE);
        }

        //出货记录
        llRecords.removeAllViews();
        // The list title is shown only when at least one delivery exists; a null or empty list
        // hides it.
        if (data.deliveries != null && data.deliveries.size() > 0) {
            llListTitle.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.deliveries.size(); i++) {
                // A fresh row layout is inflated for each delivery and added to llRecords in list
                // order.
                View v = LayoutInflater.from(mContext).inflate(R.layout.deliver_item_layout, null);
                llRecords.addView(v);

                TextView tvDeliveryName = v.findViewById(R.id.tv_deliveryName);
                TextView tvDeliveryTel = v.findViewById(R.id.tv_deliveryTel);
                TextView tvDeliveryCarNumber = v.findViewById(R.id.tv_deliveryCarNumber);
                TextView tvDeliveryNum = v.findViewById(R.id.tv_deliveryNum);
                TextView tvActNum = v.findViewById(R.id.tv_actNum);
                TextView tvStatus = v.findViewById(R.id.tv_status);

                setText(tvDeliveryName, data.deliveries.get(i).deliveryName);
                setText(tvDeliveryTel, data.deliveries.get(i).deliveryTel);
                setText(tvDeliveryCarNumber, data.deliveries.get(i).deliveryCarNumber);
                setText(tvDeliveryNum, HelpUtils.formatNoPoint(data.deliveries.get(i).deliveryNum));
                setText(tvActNum, HelpUtils.formatNoPoint(data.deliveries.get(i).actNum));

                // Maps the delivery status code to a label: "1" not received, "2" received, "3"
                // partly received, "4" refused. Any other value, including null, leaves the label
                // empty.
                String status = "";
                if ("1".equals(data.deliveries.get(i).status)) {
                    status = "未收货";
                } else if ("2".equals(data.deliveries.get(i).status)) {
                    status = "已收货";
                } else if ("3".equals(data.deliveries.get(i).status)) {
                    status = "部分收货";
                } else if ("4".equals(data.deliveries.get(i).status)) {
                    status = "拒绝收货";
                }
                setText(tvStatus, status);

                // The anonymous listener can only capture an effectively final variable, so the
                // loop index is copied here.
                int finalI = i;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail dialog opens only when HelpUtils.isEffectiveClick accepts the
                        // tap.
                        if (HelpUtils.isEffectiveClick()) {
                            SupplierDeliveryDetailInfoFragmentDialog dialog = new SupplierDeliveryDetailInfoFragmentDialog();
                            // The dialog gets the delivery at this row's own index, not the loop's
                            // last value.
                            dialog.show(data.deliveries.get(finalI), getSupportFragmentManager());
                        }
                    }
                });
            }
        } else {
            llListTitle.setVisibility(View.GONE);
        }

        // The header's "look detail" action opens the project detail dialog with the same detail
        // object shown in the header.
        projectTopInfoView.setOnLookDetailClick(new ProjectTopInfoView.OnLookDetailClick() {
            @Override
            public void onLookDetailClick() {
                ProjectDetailFragmentDialog dialog = new ProjectDetailFragmentDialog();
                dialog.show(data.detail, getSupportFragmentManager());
            }
        });
    }

    private void initView() {

    }

    /**
     * Single handler for the three click targets. The project and add-order branches return early
     * when HelpUtils.isEffectiveClick rejects the tap.
     */
    @OnClick({R.id.rl_close, R.id.tv_add_order, R.id.rl_project})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_project:
                if (!HelpUtils.isEffectiveClick()) {
                    return;
                }
                Intent projectIntent = new Intent(mContext, ProjectDetailActivity.class);
                // The project screen is keyed by the "ID" extra, taken from the loaded detail's
                // projectId.
                projectIntent.putExtra("ID", item.detail.projectId);
                mContext.startActivity(projectIntent);
                break;
            case R.id.tv_add_order:
                if (!HelpUtils.isEffectiveClick()) {
                    return;
                }
                // The add-delivery screen receives orderId and detailId as plain extras, and the
                // whole detail object as a Serializable under "DETAIL", wrapped in a Bundle that
                // is stored under the "DATA" extra.
                Intent intent = new Intent(mContext, AddDeliverGoodsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("detailId", item.detail.detailId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DETAIL", item.detail);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reloads the order when an AddOrderEvent is delivered, so new deliveries appear on return.
     */
    @Subscribe
    public void onAddOrderEvent(AddOrderEvent event) {
        loadData();
    }
}
