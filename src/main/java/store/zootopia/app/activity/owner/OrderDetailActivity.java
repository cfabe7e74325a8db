/*
 * Shows one project material bid for the id in the "ID" extra: project header, contact, remark,
 * price, attachment images, delivery records and totals. loadData fetches the details on the io
 * scheduler and hands the result to resetView on the main thread. resetView stores the response in
 * item, which the add-order button later reads to prefill AddOrderActivity. An AddOrderEvent
 * triggers loadData again, so resetView must be able to run more than once over the same views.
 */
package store.zootopia.app.activity.owner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import store.zootopia.app.activity.PhotoViewActivity;
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.ProjectMaterialsResp;
import store.zootopia.app.event.AddOrderEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.ProjectDetailFragmentDialog;
import store.zootopia.app.view.ProjectTopInfoView;
import store.zootopia.app.view.TakeOrderInfoFragmentDialog;

/**
 * 订单明细
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.view_project_top)
    ProjectTopInfoView projectTopInfoView;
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
    @BindView(R.id.tv_price)
    MediumBoldTextView tvPrice;
    @BindView(R.id.tv_add_order)
    MediumBoldTextView tvAddOrder;

    String detailId;
    /**
     * Set only when a load succeeds; the add-order branch of onClick reads its detail and
     * orderAllSum.
     */
    ProjectMaterialsResp item;
    @BindView(R.id.ll_records)
    LinearLayout llRecords;
    @BindView(R.id.tv_orderNumSum)
    MediumBoldTextView tvOrderNumSum;
    @BindView(R.id.tv_deliveryNumSum)
    MediumBoldTextView tvDeliveryNumSum;
    @BindView(R.id.tv_actNumSum)
    MediumBoldTextView tvActNumSum;
    @BindView(R.id.tv_wDeliveryNumSum)
    MediumBoldTextView tvWDeliveryNumSum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_order_detail);
        ButterKnife.bind(this);
        detailId = getIntent().getStringExtra("ID");
        initView();
        loadData();
    }

    private void initView() {

    }

    private void loadData() {
        showProgressDialog();
        NetTool.getApi().getProjectMaterialsDetails(23, detailId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ProjectMaterialsResp>>() {
                    @Override
                    public void onData(BaseResponse<ProjectMaterialsResp> infoBean) {
                        dismissProgressDialog();
                        // Unlike a bare success flag, null data here also counts as a failure, so
                        // resetView never receives null.
                        if (infoBean.isSuccess() && infoBean.data != null) {
                            resetView(infoBean.data);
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

    private void resetView(ProjectMaterialsResp data) {
        this.item = data;
        projectTopInfoView.setData(data.detail);
        projectTopInfoView.setOnLookDetailClick(new ProjectTopInfoView.OnLookDetailClick() {
            @Override
            public void onLookDetailClick() {
                ProjectDetailFragmentDialog dialog = new ProjectDetailFragmentDialog();
                dialog.show(data.detail, getSupportFragmentManager());
            }
        });
        setText(tvUserName, data.detailBid.contactName);
        setText(tvUserPhone, data.detailBid.contactPhone);
        // An empty or null remark is replaced by a fixed placeholder, and the text is shown below
        // a label line.
        String remark = !TextUtils.isEmpty(data.detailBid.remark) ? data.detailBid.remark : "无";
        tvRemark.setText("备注\n" + remark);
        // bidMoney arrives as a string and is parsed to a double; text that is not a number throws
        // NumberFormatException here.
        setText(tvPrice, HelpUtils.formatMoney(Double.parseDouble(data.detailBid.bidMoney)));
        if (!TextUtils.isEmpty(data.detailBid.attachmentUrl)) {
            List<ImgItem> imgs = new ArrayList<>();
            // attachmentUrl holds URLs separated by commas. For example "a.jpg,b.jpg" yields two
            // grid items, shown three per row.
            String[] netPath = data.detailBid.attachmentUrl.split(",");
            for (int i = 0; i < netPath.length; i++) {
                imgs.add(new ImgItem(null, netPath[i], false));
            }
            rvImgList.setLayoutManager(new GridLayoutManager(mContext, 3));
            ProjectImageListAdapter imageListAdapter = new ProjectImageListAdapter(mContext, imgs);
            rvImgList.setAdapter(imageListAdapter);
            imageListAdapter.setOnItemClick(new ProjectImageListAdapter.OnItemClick() {
                @Override
                public void onItemClick(int position, int type) {
                    // Collects every image path on each tap and passes the tapped position, so the
                    // viewer opens on that image with the others next to it.
                    ArrayList<String> paths = new ArrayList<>();
                    for (int i = 0; i < imgs.size(); i++) {
                        paths.add(imgs.get(i).netPath);
                    }
                    Intent intents = new Intent(mContext, PhotoViewActivity.class);
                    intents.putExtra("position", position);
                    intents.putStringArrayListExtra("PATHS", paths);
                    startActivity(intents);
                }
            });
        } else {
            // With no attachments, both the images label and the grid are hidden.
            tvImgList.setVisibility(View.GONE);
            rvImgList.setVisibility(View.GONE);
        }

        // Old rows are cleared first because a reload after an AddOrderEvent calls resetView
        // again.
        llRecords.removeAllViews();
        if (data.orderList != null && data.orderList.size() > 0) {
            for (int i = 0; i < data.orderList.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.shipments_item_layout, null);
                llRecords.addView(view);
                TextView tvOrderTime = view.findViewById(R.id.tv_orderTime);
                TextView tvActMoney = view.findViewById(R.id.tv_actMoney);
                TextView tvOrderNum = view.findViewById(R.id.tv_orderNum);
                TextView tvDeliveryNumCount = view.findViewById(R.id.tv_deliveryNumCount);
                TextView tvActNumCount = view.findViewById(R.id.tv_actNumCount);
                tvOrderTime.setText(data.orderList.get(i).deliveryTime);
                tvActMoney.setText(HelpUtils.formatNoPoint(data.orderList.get(i).actMoney));
                tvOrderNum.setText(HelpUtils.formatNoPoint(data.orderList.get(i).orderNum));
                // A null delivery or actual count is shown as "0". deliveryTime, actMoney and
                // orderNum have no such fallback.
                setText(tvDeliveryNumCount, HelpUtils.formatNoPoint(data.orderList.get(i).deliveryNumCount == null ? "0" : data.orderList.get(i).deliveryNumCount));
                setText(tvActNumCount, HelpUtils.formatNoPoint(data.orderList.get(i).actNumCount == null ? "0" : data.orderList.get(i).actNumCount));
                // A final copy of i lets the click listener open the record that belongs to its
                // own row.
                int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isEffectiveClick())//防止重复点击
                            return;
                        TakeOrderInfoFragmentDialog dialog = new TakeOrderInfoFragmentDialog();
                        dialog.show(data.orderList.get(finalI), getSupportFragmentManager());
                    }
                });
            }
        }

        tvOrderNumSum.setText("已下单总量:  " + HelpUtils.formatNoPoint(data.orderAllSum.orderNumSum));
        tvActNumSum.setText("已收货总量:  " + HelpUtils.formatNoPoint(data.orderAllSum.actNumSum));
        tvDeliveryNumSum.setText("已发货总量:  " + HelpUtils.formatNoPoint(data.orderAllSum.deliveryNumSum));
        tvWDeliveryNumSum.setText("待收货总量:  " + HelpUtils.formatNoPoint(data.orderAllSum.wDeliveryNumSum));
    }

    @OnClick({R.id.rl_close, R.id.tv_add_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            // isEffectiveClick filters repeated taps, and only a tap that passes opens
            // AddOrderActivity.
            case R.id.tv_add_order:
                if (!HelpUtils.isEffectiveClick())//防止重复点击
                    return;
                Intent intents = new Intent(mContext, AddOrderActivity.class);
                intents.putExtra("detailId", detailId);
                intents.putExtra("expectNum", item.detail.expectNum + "");
                intents.putExtra("orderNumSum", item.orderAllSum.orderNumSum);
                // waitNumSum is the expected amount minus the amount already ordered, floored at
                // zero. For example, expectNum 100 with orderNumSum "30" gives "70.0", and with
                // "120" gives "0.0".
                double num = item.detail.expectNum - Double.parseDouble(item.orderAllSum.orderNumSum);
                num = num < 0 ? 0 : num;
                intents.putExtra("waitNumSum", num + "");
                intents.putExtra("provinceCode", item.detail.projectProvinceCode);
                intents.putExtra("cityCode", item.detail.projectCityCode);
                intents.putExtra("regionCode", item.detail.projectRegionCode);
                // The province, city and region names are joined with no separator.
                intents.putExtra("pcr", item.detail.projectProvinceName + item.detail.projectCityName + item.detail.projectRegionName);
                intents.putExtra("address", item.detail.projectAddress);
                startActivity(intents);
                break;
        }
    }

    /**
     * When an AddOrderEvent is delivered, the details are fetched again so the records and totals
     * reflect the new order.
     */
    @Subscribe
    public void onAddOrderEvent(AddOrderEvent event) {
        loadData();
    }
}
