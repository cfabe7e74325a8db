/*
 * Shows the logged-in supplier's company name and three counts, and opens list, shop or user
 * screens when a tile is tapped. It refreshes the counts from getPlantformData whenever the
 * fragment resumes or is shown again. onCreateView binds the views and registers with EventBus.
 * loadDetail fetches on the io scheduler and passes a successful reply to resetView on the main
 * thread, and onDestroyView clears the pending requests held in disposables. Here the company name
 * is rewritten at the start of each load, before the request, and resetView only updates the
 * counts.
 */
package store.zootopia.app.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.LoansListActivity;
import store.zootopia.app.activity.ShopDetailActivity;
import store.zootopia.app.activity.UserListActivity;
import store.zootopia.app.activity.supplier.ShopManageActivity;
import store.zootopia.app.activity.supplier.SupplierBusinessDataActivity;
import store.zootopia.app.activity.supplier.SupplierProjectListActivity;
import store.zootopia.app.activity.supplier.TenderingProjectListActivity;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.bean.PlantFromResp;
import store.zootopia.app.event.NullEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;

/**
 * 你可以选择监听onHiddenChanged，在其中判断fragment是否可见，以继续视图数据的刷新，也可以直接在onResume中做。
 */
public class WorkSupplierFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    MediumBoldTextView tvName;

    /**
     * Count and label of the ktb tile, colored together by resetView from gNotBidNum. Tapping
     * ll_ktb opens TenderingProjectListActivity with TYPE 11.
     */
    @BindView(R.id.tv_ktb_count)
    MediumBoldTextView tvKtbCount;
    @BindView(R.id.tv_ktb)
    MediumBoldTextView tvKtb;


    /**
     * The ytb pair, driven by gBidNum; its tile opens the same list with TYPE 12.
     */
    @BindView(R.id.tv_ytb_count)
    MediumBoldTextView tvYtbCount;

    @BindView(R.id.tv_ytb)
    MediumBoldTextView tvYtb;



    /**
     * The dfh pair, driven by gWaitDeliveryNum; its tile opens the same list with TYPE 13.
     */
    @BindView(R.id.tv_dfh_count)
    MediumBoldTextView tvDfhCount;
    @BindView(R.id.tv_dfh)
    MediumBoldTextView tvDfh;
    /**
     * Requests under way; cleared with the view, so no reply reaches a page that is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_work_supplier, null);
        ButterKnife.bind(this,view);
        // This method can run again for the same instance while unregistering waits for onDestroy.
        // EventBus rejects registering a subscriber twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
       // Shown from cached user info at once; loadDetail sets it again on each refresh.
       tvName.setText(AppUserInfo.getInstance().userInfo.companyName);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending requests so no reply writes to the destroyed views. clear keeps the
        // container reusable for the next onCreateView.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onNullEvent(NullEvent event) {

    }

    /**
     * Its switch has no cases, so this handler has no effect. onClick below also lists container
     * and ignores it.
     */
    @OnClick(R.id.container)
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers a fragment shown again by a transaction, where onResume does not run.
        if (!hidden) {
            loadDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDetail();
    }
    /**
     * Each branch starts an activity only when HelpUtils.isEffectiveClick returns true.
     * ll_good_manage passes the logged-in user's companyId and companyName to ShopDetailActivity
     * as extras.
     */
    @OnClick({R.id.ll_ktb, R.id.ll_ytb, R.id.ll_dfh, R.id.ll_shop_main, R.id.ll_project_search
    , R.id.ll_loans, R.id.ll_users, R.id.ll_business_data,R.id.container,R.id.ll_good_manage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_good_manage:
                if(HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(getContext(), ShopDetailActivity.class);
                    intent.putExtra("companyId", AppUserInfo.getInstance().userInfo.companyId);
                    intent.putExtra("companyName", AppUserInfo.getInstance().userInfo.companyName);
                    startActivity(intent);
                }
                break;
            // ll_ktb, ll_ytb and ll_dfh share TenderingProjectListActivity and differ only by the
            // TYPE extra: 11, 12 and 13.
            case R.id.ll_ktb:
                if(HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(getContext(), TenderingProjectListActivity.class);
                    intent.putExtra("TYPE", 11);
                    startActivity(intent);
                }
                break;
            case R.id.ll_ytb:
                if(HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(getContext(), TenderingProjectListActivity.class);
                    intent.putExtra("TYPE", 12);
                    startActivity(intent);
                }
                break;
            case R.id.ll_dfh:
                if(HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(getContext(), TenderingProjectListActivity.class);
                    intent.putExtra("TYPE", 13);
                    startActivity(intent);
                }
                break;
            // A tap on container is accepted and ignored.
            case R.id.container:
                break;
            case R.id.ll_shop_main:
                if(HelpUtils.isEffectiveClick()) {
                    startActivity(new Intent(getContext(), ShopManageActivity.class));
                }
                break;
            case R.id.ll_project_search:
                if(HelpUtils.isEffectiveClick()) {
                    startActivity(new Intent(getContext(), SupplierProjectListActivity.class));
                }
                break;
            case R.id.ll_business_data:
                if(HelpUtils.isEffectiveClick()) {
                    startActivity(new Intent(getContext(), SupplierBusinessDataActivity.class));
                }
                break;
            case R.id.ll_users:
                if(HelpUtils.isEffectiveClick()) {
                    startActivity(new Intent(getContext(), UserListActivity.class));
                }
                break;
            case R.id.ll_loans:
                if(HelpUtils.isEffectiveClick()) {
                    startActivity(new Intent(getContext(), LoansListActivity.class));
                }
                break;
        }
    }

    /**
     * Returns at once while logged out, so no dialog is opened without a request to close it. The
     * host must be a BaseActivity for the cast, and the name is refreshed from user info before
     * the request.
     */
    private void loadDetail() {
        if (!AppUserInfo.getInstance().isLogin()) {
            return;
        }
        ((BaseActivity)getActivity()).showProgressDialog();
        tvName.setText(AppUserInfo.getInstance().userInfo.companyName);
        NetTool.getApi().getPlantformData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PlantFromResp>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Lets onDestroyView cancel the request.
                        disposables.add(d);
                    }

                    @Override
                    public void onData(BaseResponse<PlantFromResp> response) {
                        ((BaseActivity)getActivity()).dismissProgressDialog();
                        // The dialog closes on any reply; only a successful one replaces the
                        // counts.
                        if (response.isSuccess()) {
                            resetView(response.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previous counts stay and only the dialog is closed.
                        super.onError(e);
                        ((BaseActivity)getActivity()).dismissProgressDialog();
                    }

                });
    }



    /**
     * A count above zero colors its count and label with #FF3639, and zero or below with #666666.
     * For example, gBidNum 2 shows "2" in the first color, and gWaitDeliveryNum 0 shows "0" in the
     * second.
     */
    private void resetView(PlantFromResp data) {
        tvKtbCount.setText(""+data.gNotBidNum);
        if(data.gNotBidNum>0){
            tvKtbCount.setTextColor(Color.parseColor("#FF3639"));
            tvKtb.setTextColor(Color.parseColor("#FF3639"));
        }else{
            tvKtbCount.setTextColor(Color.parseColor("#666666"));
            tvKtb.setTextColor(Color.parseColor("#666666"));
        }

        tvYtbCount.setText(""+data.gBidNum);
        if(data.gBidNum>0){
            tvYtbCount.setTextColor(Color.parseColor("#FF3639"));
            tvYtb.setTextColor(Color.parseColor("#FF3639"));
        }else{
            tvYtbCount.setTextColor(Color.parseColor("#666666"));
            tvYtb.setTextColor(Color.parseColor("#666666"));
        }

        tvDfhCount.setText(""+data.gWaitDeliveryNum);
        if(data.gWaitDeliveryNum>0){
            tvDfhCount.setTextColor(Color.parseColor("#FF3639"));
            tvDfh.setTextColor(Color.parseColor("#FF3639"));
        }else{
            tvDfhCount.setTextColor(Color.parseColor("#666666"));
            tvDfh.setTextColor(Color.parseColor("#666666"));
        }
    }

}
