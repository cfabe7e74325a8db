/*
 * Shows the logged-in owner's company name and four pending counts, and opens list or detail
 * screens when a tile is tapped. onCreateView binds the views and registers with EventBus.
 * onResume and onHiddenChanged each call loadDetail, which fetches getPlantformData on the io
 * scheduler and hands a successful reply to resetView on the main thread. The disposables field is
 * shared: loadDetail adds each request to it and onDestroyView clears them. The hosting activity
 * must be a BaseActivity, because loadDetail casts it to show and dismiss the progress dialog.
 */
package store.zootopia.app.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import store.zootopia.app.activity.UserListActivity;
import store.zootopia.app.activity.owner.OwnerBusinessDataActivity;
import store.zootopia.app.activity.owner.OwnerProjectMaterialsListActivity;
import store.zootopia.app.activity.owner.ProjectListActivity;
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
public class WorkOwnerFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    MediumBoldTextView tvName;

    @BindView(R.id.container)
    LinearLayout container;

    /**
     * Count and label of the dsp tile, which resetView colors together. A tap on llDsp opens
     * OwnerProjectMaterialsListActivity with TYPE 21.
     */
    @BindView(R.id.tv_dsp_count)
    MediumBoldTextView tvDspCount;
    @BindView(R.id.tv_dsp)
    MediumBoldTextView tvDsp;
    @BindView(R.id.ll_dsp)
    LinearLayout llDsp;

    /**
     * Count and label of the dxb tile, colored together by resetView. Its tile opens the same list
     * with TYPE 22.
     */
    @BindView(R.id.tv_dxb_count)
    MediumBoldTextView tvDxbCount;
    @BindView(R.id.tv_dxb)
    MediumBoldTextView tvDxb;
    @BindView(R.id.ll_dxb)
    LinearLayout llDxb;

    /**
     * Count and label of the kxd tile, colored together by resetView. Its tile opens the same list
     * with TYPE 23.
     */
    @BindView(R.id.tv_kxd_count)
    MediumBoldTextView tvKxdCount;
    @BindView(R.id.tv_kxd)
    MediumBoldTextView tvKxd;
    @BindView(R.id.ll_kxd)
    LinearLayout llKxd;

    /**
     * Count and label of the dsh tile, colored together by resetView. Its tile opens the same list
     * with TYPE 24.
     */
    @BindView(R.id.tv_dsh_count)
    MediumBoldTextView tvDshCount;
    @BindView(R.id.tv_dsh)
    MediumBoldTextView tvDsh;
    @BindView(R.id.ll_dsh)
    LinearLayout llDsh;

    /**
     * Tapping llMyProject opens ProjectListActivity with TYPE 1, and llCompanyProject opens it
     * with TYPE 2. The other two tiles open the user list and the business data screen.
     */
    @BindView(R.id.ll_my_project)
    LinearLayout llMyProject;
    @BindView(R.id.ll_company_project)
    LinearLayout llCompanyProject;
    @BindView(R.id.ll_users)
    LinearLayout llUsers;
    @BindView(R.id.ll_business_data)
    LinearLayout llBusinessData;
    /**
     * Requests under way; cleared with the view, so no reply reaches a page that is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_work_owner, null);
        // Binding must happen before tvName is written just below and before a reply reaches
        // resetView; until then the view fields are still null.
        ButterKnife.bind(this,view);

        // onCreateView can run again for the same instance after onDestroyView, while
        // unregistering waits for onDestroy. The check keeps EventBus from rejecting a second
        // register call for a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
       // Sets the name from the cached user info at once, so it shows before any request returns;
       // resetView writes it again.
       tvName.setText(AppUserInfo.getInstance().userInfo.companyName);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes every pending request but leaves the container usable, so a later
        // onCreateView and onResume can add new ones. A reply arriving after this would otherwise
        // write to the old views.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView; the check skips unregistering a subscriber
        // that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onNullEvent(NullEvent event) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When a transaction shows or hides the fragment, onResume does not run again, so a
        // fragment coming back into view is refreshed here.
        if (!hidden) {
            loadDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the counts each time the fragment resumes.
        loadDetail();
    }
    /**
     * Does nothing while logged out, so the dialog is never shown without a request to close it.
     * The reply is observed on the main thread, where the views may be touched.
     */
    private void loadDetail() {
        if (!AppUserInfo.getInstance().isLogin()) {
            return;
        }
        ((BaseActivity)getActivity()).showProgressDialog();
        NetTool.getApi().getPlantformData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PlantFromResp>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the subscription lets onDestroyView cancel it.
                        disposables.add(d);
                    }

                    @Override
                    public void onData(BaseResponse<PlantFromResp> response) {
                       ((BaseActivity)getActivity()).dismissProgressDialog();
                        // The dialog is closed whatever the result. Only a successful response
                        // updates the counts; otherwise the old values stay.
                        if (response.isSuccess()) {
                            resetView(response.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the counts are left as they were and only the dialog is
                        // closed.
                        super.onError(e);
                        ((BaseActivity)getActivity()).dismissProgressDialog();
                    }

                });
    }

    /**
     * Each tile starts an activity only when HelpUtils.isEffectiveClick returns true. ll_loans has
     * no bound field and is handled only here.
     */
    @OnClick({R.id.ll_loans,R.id.ll_business_data, R.id.ll_dsp, R.id.ll_dxb, R.id.ll_kxd, R.id.ll_dsh, R.id.ll_my_project, R.id.ll_company_project, R.id.ll_users, R.id.container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_business_data:
                if(HelpUtils.isEffectiveClick()) {
                    startActivity(new Intent(getContext(), OwnerBusinessDataActivity.class));
                }
                break;
            case R.id.ll_dsp:
                if(HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(getContext(), OwnerProjectMaterialsListActivity.class);
                    intent.putExtra("TYPE", 21);
                    startActivity(intent);
                }
                break;
            case R.id.ll_dxb:
                if(HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(getContext(), OwnerProjectMaterialsListActivity.class);
                    intent.putExtra("TYPE", 22);
                    startActivity(intent);
                }
                break;
            case R.id.ll_kxd:
                if(HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(getContext(), OwnerProjectMaterialsListActivity.class);
                    intent.putExtra("TYPE", 23);
                    startActivity(intent);
                }
                break;
            case R.id.ll_dsh:
                if(HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(getContext(), OwnerProjectMaterialsListActivity.class);
                    intent.putExtra("TYPE", 24);
                    startActivity(intent);
                }
                break;
            // container is listed so it receives clicks, but a tap on it does nothing.
            case R.id.container:
                break;
            case R.id.ll_my_project:
                if(HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(getContext(), ProjectListActivity.class);
                    intent.putExtra("TYPE", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_company_project:
                if(HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(getContext(), ProjectListActivity.class);
                    intent.putExtra("TYPE", 2);
                    startActivity(intent);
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
     * Each count is shown as text and colors its tile. For example, jWaitApproveNum 3 shows "3"
     * with count and label in #FF3639, while 0 shows "0" in #666666. Any value of zero or below
     * takes the second color.
     */
    private void resetView(PlantFromResp data) {
        tvName.setText(AppUserInfo.getInstance().userInfo.companyName);
        // Concatenating with "" turns the number into its decimal text, so 12 becomes "12".
        tvDspCount.setText(""+data.jWaitApproveNum);
        if(data.jWaitApproveNum>0){
            tvDspCount.setTextColor(Color.parseColor("#FF3639"));
            tvDsp.setTextColor(Color.parseColor("#FF3639"));
        }else{
            tvDspCount.setTextColor(Color.parseColor("#666666"));
            tvDsp.setTextColor(Color.parseColor("#666666"));
        }

        tvDxbCount.setText(""+data.jWaitSelectBidNum);
        if(data.jWaitSelectBidNum>0){
            tvDxbCount.setTextColor(Color.parseColor("#FF3639"));
            tvDxb.setTextColor(Color.parseColor("#FF3639"));
        }else{
            tvDxbCount.setTextColor(Color.parseColor("#666666"));
            tvDxb.setTextColor(Color.parseColor("#666666"));
        }

        tvKxdCount.setText(""+data.jWaitOrderNum);
        if(data.jWaitOrderNum>0){
            tvKxdCount.setTextColor(Color.parseColor("#FF3639"));
            tvKxd.setTextColor(Color.parseColor("#FF3639"));
        }else{
            tvKxdCount.setTextColor(Color.parseColor("#666666"));
            tvKxd.setTextColor(Color.parseColor("#666666"));
        }

        tvDshCount.setText(""+data.jWaitConsigneeNum);
        if(data.jWaitConsigneeNum>0){
            tvDshCount.setTextColor(Color.parseColor("#FF3639"));
            tvDsh.setTextColor(Color.parseColor("#FF3639"));
        }else{
            tvDshCount.setTextColor(Color.parseColor("#666666"));
            tvDsh.setTextColor(Color.parseColor("#666666"));
        }
    }

}
