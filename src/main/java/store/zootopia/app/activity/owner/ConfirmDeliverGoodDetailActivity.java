/*
 * Shows the full record of one delivery so the owner can review it before confirming. onCreate
 * reads the delivery id from the launching intent, and loadData fetches the detail on an IO
 * thread. The result is handed to resetView on the main thread, which fills the bound text views
 * and the attachment image grid and keeps the response in item. A failed or empty response shows a
 * toast and closes the screen. The confirm button passes the id, the paid amount and the project
 * detail to ConfirmDeliverActivity, and a ConfirmDeliverEvent closes this screen.
 */
package store.zootopia.app.activity.owner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.OwnerDeliverGoodsDetailResp;
import store.zootopia.app.event.ConfirmDeliverEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.ProjectDetailFragmentDialog;
import store.zootopia.app.view.ProjectTopInfoView;

public class ConfirmDeliverGoodDetailActivity extends BaseActivity {

    /**
     * Key read from the "deliveryId" extra; it is used for the detail request and passed on
     * unchanged when confirming.
     */
    String deliveryId;
    @BindView(R.id.tv_project_name)
    MediumBoldTextView tvProjectName;
    @BindView(R.id.tv_project_address)
    TextView tvProjectAddress;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_actMoney)
    MediumBoldTextView tvActMoney;
    @BindView(R.id.tv_orderNum)
    MediumBoldTextView tvOrderNum;
    @BindView(R.id.tv_actNumCount)
    MediumBoldTextView tvActNumCount;
    @BindView(R.id.tv_deliveryTime)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_deliveryAddr)
    TextView tvDeliveryAddr;
    @BindView(R.id.tv_companyName)
    MediumBoldTextView tvCompanyName;
    @BindView(R.id.tv_contactName)
    TextView tvContactName;
    @BindView(R.id.tv_contactPhone)
    TextView tvContactPhone;
    @BindView(R.id.tv_deliveryNum)
    TextView tvDeliveryNum;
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
    @BindView(R.id.view_project_top)
    ProjectTopInfoView projectTopInfoView;

    /**
     * Last detail response, set only in resetView; it stays null until a request succeeds, and the
     * confirm click and the look-detail callback read from it.
     */
    OwnerDeliverGoodsDetailResp item;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before ButterKnife.bind, because the binding looks up every
        // annotated view in it.
        setContentView(R.layout.activity_owner_confirm_deliver_goods_detail);
        ButterKnife.bind(this);
        deliveryId = getIntent().getStringExtra("deliveryId");
        initView();
        loadData();
    }

    private void loadData() {
        // The dialog opened here is dismissed in both onData and onError, so it is closed on
        // either outcome of the request.
        showProgressDialog();
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // because resetView writes to views.
        NetTool.getApi().getDeliverGoodDetail(deliveryId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<OwnerDeliverGoodsDetailResp>>() {
                    @Override
                    public void onData(BaseResponse<OwnerDeliverGoodsDetailResp> t) {
                        dismissProgressDialog();
                        // A response counts only when it is flagged successful and carries data;
                        // anything else is handled like a network error, with a toast and then
                        // finish, since the screen would have nothing to show.
                        if (t.isSuccess() && t.data != null) {
                            resetView(t.data);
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

    private void resetView(OwnerDeliverGoodsDetailResp ret) {
        // Stored so the click handlers can still reach the order and the project detail after this
        // method returns.
        item = ret;
        projectTopInfoView.setData(ret.detail);
        // The listener reads item rather than ret, so it opens the detail of the most recently
        // stored response.
        projectTopInfoView.setOnLookDetailClick(new ProjectTopInfoView.OnLookDetailClick() {
            @Override
            public void onLookDetailClick() {
                new ProjectDetailFragmentDialog().show(item.detail, getSupportFragmentManager());
            }
        });

        setText(tvProjectName, ret.detail.projectName);
        setText(tvProjectAddress, ret.detail.projectCityName);
        setText(tvOrderTime, ret.order.orderTime);
        // actMoney arrives as a string and is parsed to a double before formatting, so "1200.5"
        // becomes 1200.5 for formatMoney.
        setText(tvActMoney, HelpUtils.formatMoney(Double.parseDouble(ret.order.actMoney)));
        setText(tvOrderNum, HelpUtils.formatNoPoint(ret.order.orderNum));
        setText(tvActNumCount, HelpUtils.formatNoPoint(ret.order.actNumCount));
        setText(tvDeliveryTime, ret.order.deliveryTime);
        setText(tvDeliveryAddr, ret.order.deliveryAddr);
        setText(tvCompanyName, ret.company.companyName);
        setText(tvContactName, ret.company.contactUser);
        setText(tvContactPhone, ret.company.phoneNumber);
        setText(tvDeliveryNum, HelpUtils.formatNoPoint(ret.delivery.deliveryNum));
        setText(tvDeliveryName, ret.delivery.deliveryName);
        setText(tvDeliveryTel, ret.delivery.deliveryTel);
        setText(tvDeliveryCarNumber, ret.delivery.deliveryCarNumber);
        // A null or empty remark falls back to a fixed placeholder, and the shown text always
        // starts with a label line.
        String remark = "无";
        if (!TextUtils.isEmpty(ret.delivery.deliveryRemark)) {
            remark = ret.delivery.deliveryRemark;
        }
        tvRemark.setText("备注\n" + remark);

        if (!TextUtils.isEmpty(ret.delivery.deliveryAttachmentUrl)) {
            List<ImgItem> imgItems = new ArrayList<>();
            // Attachment URLs arrive as one comma-separated string, so "a.jpg,b.jpg" yields two
            // ImgItems, shown three to a row in the grid; a trailing comma adds no item because
            // split drops trailing empty strings.
            String[] urls = ret.delivery.deliveryAttachmentUrl.split(",");
            for (int i = 0; i < urls.length; i++)
                imgItems.add(new ImgItem(null, urls[i], false));
            rvImgList.setLayoutManager(new GridLayoutManager(mContext, 3));
            rvImgList.setAdapter(new ProjectImageListAdapter(mContext, imgItems));
        } else {
            // With no attachments, both the label and the grid are hidden rather than leaving an
            // empty grid on screen.
            tvImgList.setVisibility(View.GONE);
            rvImgList.setVisibility(View.GONE);
        }
    }

    private void initView() {

    }

    /**
     * One handler serves both buttons, and the clicked view's id picks the action.
     */
    @OnClick({R.id.rl_close, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.rl_close:
                finish();
                break;
            case R.id.tv_confirm:
                if (HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(mContext, ConfirmDeliverActivity.class);
                    intent.putExtra("deliveryId", deliveryId);
                    intent.putExtra("actMoney", item.order.actMoney);
                    // The project detail travels as a Serializable under "DETAIL" inside a nested
                    // bundle stored as "DATA", so ConfirmDeliverActivity has to read it back
                    // through both keys.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DETAIL", item.detail);
                    intent.putExtra("DATA", bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    @Subscribe
    public void onConfirmDeliverEvent(ConfirmDeliverEvent event) {
        finish();
    }
}
