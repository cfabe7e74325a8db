/*
 * Loads one order detail by the "ID" intent extra and fills a scrolling page with it: the project
 * header, dates, supplier, bid amount, contact, remark, attachment thumbnails, order records and
 * delivery records. loadData requests the detail. On success resetView stores the ProjectItem in
 * item and builds every section; on any failure the activity shows a toast and closes. Tapping the
 * project row opens ProjectDetailActivity with item.projectId, and tapping an order or delivery
 * row opens a dialog for that one entry.
 */
package store.zootopia.app.activity.owner;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.PhotoViewActivity;
import store.zootopia.app.activity.ProjectDetailActivity;
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.OrderDeliveryDetailInfoFragmentDialog;
import store.zootopia.app.view.ProjectDetailFragmentDialog;
import store.zootopia.app.view.ProjectTopInfoView;
import store.zootopia.app.view.TakeOrderInfoFragmentDialog;

/**
 * 业主订单详情
 */
public class OwnerOrderDetailActivity extends BaseActivity {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    /**
     * Taken from the "ID" extra in onCreate and sent as the getDetail argument.
     */
    String detailId;
    @BindView(R.id.view_project_top)
    ProjectTopInfoView projectTopInfoView;
    @BindView(R.id.tv_project_name)
    MediumBoldTextView tvProjectName;
    @BindView(R.id.rl_project)
    RelativeLayout rlProject;
    @BindView(R.id.tv_project_time)
    TextView tvProjectTime;
    @BindView(R.id.tv_supplierCompnayName)
    TextView tvSupplierCompnayName;
    @BindView(R.id.tv_myBidMoney)
    TextView tvMyBidMoney;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_img_list)
    TextView tvImgList;
    @BindView(R.id.rv_img_list)
    RecyclerView rvImgList;
    @BindView(R.id.sv_view)
    ScrollView svView;
    @BindView(R.id.ll_list_title)
    LinearLayout llListTitle;
    @BindView(R.id.ll_records)
    LinearLayout llRecords;
    @BindView(R.id.ll_deliver_list_title)
    LinearLayout llDeliverListTitle;
    @BindView(R.id.ll_deliver_list_records)
    LinearLayout llDeliverListRecords;
    @BindView(R.id.ll_deliver)
    LinearLayout llDeliver;

    /**
     * Set only in resetView. The project-row click and the row listeners read it later.
     */
    ProjectItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_order_detail_detail);
        ButterKnife.bind(this);
        detailId = getIntent().getStringExtra("ID");
        initView();
        loadData();
    }

    private void initView() {

    }

    @OnClick({R.id.rl_close, R.id.rl_project})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_project:
                // Passes the loaded project's projectId under the same "ID" extra key.
                if (HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                    intent.putExtra("ID", item.projectId);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    private void loadData() {
        showProgressDialog();
        NetTool.getApi().getDetail(detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ProjectItem>>() {
                    @Override
                    public void onData(BaseResponse<ProjectItem> response) {
                        dismissProgressDialog();
                        // A non-success response and a success with null data are both treated as
                        // failure: the toast asks the user to retry and the activity finishes, so
                        // the page is never left without data.
                        if (response.isSuccess() && response.data != null) {
                            resetView(response.data);
                        } else { //服务器请求失败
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

    private void resetView(ProjectItem mItem) {
        // The scroll view is made visible here, once data has arrived.
        svView.setVisibility(View.VISIBLE);
        item = mItem;
        projectTopInfoView.setData(item); //设置顶部数据
        projectTopInfoView.setOnLookDetailClick(() -> {  //项目详情
            new ProjectDetailFragmentDialog().show(item, getSupportFragmentManager());
        });
        setText(tvProjectName, item.projectName);  //项目名称
        // The label is followed directly by the start and end times joined with "~", which gives
        // "起止日期start~end".
        setText(tvProjectTime, "起止日期" + item.contractStartTime + "~" + item.contractEndTime);  //项目时间
        setText(tvSupplierCompnayName,item.supplierCompnayName); // 供应商公司
        setText(tvMyBidMoney, HelpUtils.formatMoney(item.bidMoney));  //我的投标金额
        // Contact, phone, remark and attachments are all read from item.detailBid.
        setText(tvUserName, item.detailBid.contactName);  // 联系人
        setText(tvUserPhone, item.detailBid.contactPhone);  // 联系电话
        String remark;
        // An empty or null remark shows "无" (none). The TextView shows the remark label, a
        // newline, and then the remark.
        if (!TextUtils.isEmpty(item.detailBid.remark)) {
            remark = item.detailBid.remark;
        } else {
            remark = "无";
        }
        tvRemark.setText("备注" + "\n" + remark);  // 备注

        if (!TextUtils.isEmpty(item.detailBid.attachmentUrl)) {
            tvImgList.setVisibility(View.VISIBLE);
            rvImgList.setVisibility(View.VISIBLE);
            List<ImgItem> imgs = new ArrayList<>();
            // attachmentUrl is split on commas, and each piece becomes one ImgItem in a 3-column
            // grid. For example, "a,b,c" gives three thumbnails; String.split drops trailing empty
            // pieces, so "a,b," gives two.
            String[] urls = item.detailBid.attachmentUrl.split(",");
            for (int i = 0; i < urls.length; i++) {
                ImgItem imgItem = new ImgItem(null, urls[i], false);
                imgs.add(imgItem);
            }
            rvImgList.setLayoutManager(new GridLayoutManager(mContext, 3));
            final ProjectImageListAdapter adapter = new ProjectImageListAdapter(mContext, imgs);
            rvImgList.setAdapter(adapter);
            adapter.setOnItemClick(new ProjectImageListAdapter.OnItemClick() {
                @Override
                public void onItemClick(int position, int type) {
                    // The path list is built from netPath in the same order as imgs, so the tapped
                    // position also indexes into the PATHS list passed to PhotoViewActivity.
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < imgs.size(); i++) {
                        list.add(imgs.get(i).netPath);
                    }
                    Intent intent1 = new Intent(mContext, PhotoViewActivity.class);
                    intent1.putExtra("position", position);
                    intent1.putStringArrayListExtra("PATHS", list);
                    startActivity(intent1);
                }
            });
        } else {
            tvImgList.setVisibility(View.GONE);
            rvImgList.setVisibility(View.GONE);
        }

        // The rows are cleared first, so that calling resetView again does not duplicate records.
        llRecords.removeAllViews();  //移除下单的所有数据
        //下单相关记录
        if (item.orderList != null && item.orderList.size() > 0) {
            llListTitle.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.orderList.size(); i++) {
                // Each row is inflated without a parent and then added to llRecords before its
                // fields are filled.
                View view = LayoutInflater.from(mContext).inflate(R.layout.shipments_item_layout, null);
                llRecords.addView(view);
                TextView tvOrderTime = view.findViewById(R.id.tv_orderTime);
                TextView tvActMoney = view.findViewById(R.id.tv_actMoney);
                TextView tvOrderNum = view.findViewById(R.id.tv_orderNum);
                TextView tvDeliveryNumCount = view.findViewById(R.id.tv_deliveryNumCount);
                TextView tvActNumCount = view.findViewById(R.id.tv_actNumCount);

                tvOrderTime.setText(item.orderList.get(i).deliveryTime);
                tvActMoney.setText(HelpUtils.formatNoPoint(item.orderList.get(i).actMoney));
                tvOrderNum.setText(HelpUtils.formatNoPoint(item.orderList.get(i).orderNum));
                // A null delivery count or actual count is shown as "0" before formatting.
                setText(tvDeliveryNumCount, HelpUtils.formatNoPoint(item.orderList.get(i).deliveryNumCount == null ? "0" : item.orderList.get(i).deliveryNumCount));
                setText(tvActNumCount, HelpUtils.formatNoPoint(item.orderList.get(i).actNumCount == null ? "0" : item.orderList.get(i).actNumCount));
                // A final copy of i is needed for the lambda. Tapping the row opens
                // TakeOrderInfoFragmentDialog titled "下单信息" for that order.
                int finalI = i;
                view.setOnClickListener(v -> {
                    if (HelpUtils.isEffectiveClick())
                        new TakeOrderInfoFragmentDialog().show("下单信息", item.orderList.get(finalI), getSupportFragmentManager());
                });
            }
        } else {
            llListTitle.setVisibility(View.GONE);
            // When there are no orders, the header is hidden and a single row reads "暂无下单记录" (no
            // order records).
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_no_data_layout, null);
            llRecords.addView(view);
            TextView tvText = view.findViewById(R.id.tv_msg);
            tvText.setText("暂无下单记录");
        }

        // The delivery rows are cleared first, in the same way as the order rows.
        llDeliverListRecords.removeAllViews();
        //发货相关记录
        if (item.deliveryList != null && item.deliveryList.size() > 0) {
            llDeliverListTitle.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.deliveryList.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.deliver_item_layout, null);
                llDeliverListRecords.addView(view);
                ProjectItem.DeliveryItem deliveryItem = item.deliveryList.get(i);
                TextView tvDeliveryName = view.findViewById(R.id.tv_deliveryName);
                TextView tvDeliveryTel = view.findViewById(R.id.tv_deliveryTel);
                TextView tvDeliveryCarNumber = view.findViewById(R.id.tv_deliveryCarNumber);
                TextView tvDeliveryNum = view.findViewById(R.id.tv_deliveryNum);
                TextView tvActNum = view.findViewById(R.id.tv_actNum);
                TextView tvStatus = view.findViewById(R.id.tv_status);

                tvDeliveryName.setText(deliveryItem.deliveryName);
                setText(tvDeliveryName, deliveryItem.deliveryName);
                setText(tvDeliveryName, deliveryItem.deliveryName);
                setText(tvDeliveryTel, deliveryItem.deliveryTel);
                setText(tvDeliveryCarNumber, deliveryItem.deliveryCarNumber);
                setText(tvDeliveryNum, HelpUtils.formatNoPoint(deliveryItem.deliveryNum));
                setText(tvActNum, HelpUtils.formatNoPoint(deliveryItem.actNum));
                // Each row starts with the default status color. Status "1" (未收货, not received)
                // gets its own color, "2" is 已收货 (received), "3" is 部分收货 (partially received) and
                // "4" is 拒绝收货 (refused). Any other value leaves the status text empty.
                tvStatus.setTextColor(Color.parseColor("#666666"));
                String status = "";
                if ("1".equals(deliveryItem.status)) {
                    status = "未收货";
                    tvStatus.setTextColor(Color.parseColor("#ff0006"));
                } else if ("2".equals(deliveryItem.status)) {
                    status = "已收货";
                } else if ("3".equals(deliveryItem.status)) {
                    status = "部分收货";
                } else if ("4".equals(deliveryItem.status)) {
                    status = "拒绝收货";
                }
                setText(tvStatus, status);
                int finalI = i;
                // Tapping a delivery row opens OrderDeliveryDetailInfoFragmentDialog for the
                // delivery at that index.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HelpUtils.isEffectiveClick())
                            new OrderDeliveryDetailInfoFragmentDialog().show(item.deliveryList.get(finalI), getSupportFragmentManager());
                    }
                });
            }
        } else {
            llDeliverListTitle.setVisibility(View.GONE);
            // When there are no deliveries, the header is hidden and a single row reads "暂无发货记录"
            // (no delivery records).
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_no_data_layout, null);
            llDeliverListRecords.addView(view);
            TextView tvText = view.findViewById(R.id.tv_msg);
            tvText.setText("暂无发货记录");
        }
    }

}
