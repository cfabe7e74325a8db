/*
 * Shows the samples of one project, identified by the "ID" intent extra. onCreate binds views,
 * sets up an empty list with its adapter and requests the project detail, whose sample list then
 * fills the shared mData list. Deleting a sample calls the delete API and, on success, reloads the
 * whole detail. Adding a sample opens AddSampleActivity with the same id, and an AddSampleEvent
 * triggers the same reload. Network results are handled on the main thread.
 */
package store.zootopia.app.activity.owner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import store.zootopia.app.activity.adapter.MaterialsListdapter;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.event.AddSampleEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.view.ProjectDetailFragmentDialog;
import store.zootopia.app.view.ProjectTopInfoView;

public class MaterialsListActivity extends BaseActivity {
    private MaterialsListdapter mAdapter;
    /**
     * Project id read from the "ID" extra. It is sent with every detail request and passed on to
     * AddSampleActivity, and it is null when the extra is missing.
     */
    String detailId;
    /**
     * List instance shared with the adapter. resetView refills it in place rather than replacing
     * it, so the adapter keeps seeing the current items.
     */
    List<ProjectItem.SampleItem> mData = new ArrayList<>();
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.view_project_top)
    ProjectTopInfoView viewProjectTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials_list);
        // ButterKnife.bind fills the @BindView fields and must run after setContentView. It must
        // also run before initView, which uses rvList and rlEmpty.
        ButterKnife.bind(this);
        this.detailId = getIntent().getStringExtra("ID");
        initView();
        // loadData is asynchronous, so the empty state set by initView stays visible until the
        // detail response arrives.
        loadData();
    }

    private void initView() {
        this.rvList.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.mAdapter = new MaterialsListdapter(this.mContext, this.mData);
        this.rvList.setAdapter(this.mAdapter);
        // The list starts in the empty state, and resetView switches to it only when samples
        // arrive.
        this.rvList.setVisibility(View.GONE);
        this.rlEmpty.setVisibility(View.VISIBLE);
        this.mAdapter.setOnDelBtnClick(new MaterialsListdapter.OnDelBtnClick() {
            @Override
            public void delBtnClicl(int position) {
                // position indexes mData, which lines up with the adapter's items because both use
                // the same list.
                MaterialsListActivity.this.delSample(MaterialsListActivity.this.mData.get(position).sampleId);
            }
        });
    }

    private void delSample(String sampleId) {
        // Runs the request on the io scheduler and delivers the result on the main thread, where
        // views and toasts can be touched.
        NetTool.getApi().delSample(sampleId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse>() {
            @Override
            public void onData(BaseResponse data) {
                MaterialsListActivity.this.dismissProgressDialog();
                // On success the list is refreshed by reloading the whole project detail rather
                // than by removing the row locally.
                if (data.isSuccess()) {
                    RxToast.showToast("删除样品成功");
                    MaterialsListActivity.this.loadData();
                    return;
                }
                RxToast.showToast("删除样品失败");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MaterialsListActivity.this.dismissProgressDialog();
                RxToast.showToast("删除样品失败");
            }
        });
    }

    private void loadData() {
        // A failed response or a null data payload leaves the current view as it is.
        NetTool.getApi().getDetail(this.detailId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<ProjectItem>>() {
            @Override
            public void onData(BaseResponse<ProjectItem> data) {
                MaterialsListActivity.this.dismissProgressDialog();
                if (data.isSuccess() && data.data != null) {
                    MaterialsListActivity.this.resetView(data.data);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MaterialsListActivity.this.dismissProgressDialog();
            }
        });
    }

    private void resetView(ProjectItem data) {
        this.viewProjectTop.setVisibility(View.VISIBLE);
        this.viewProjectTop.setData(data);
        this.viewProjectTop.setOnLookDetailClick(new ProjectTopInfoView.OnLookDetailClick() {
            @Override
            public void onLookDetailClick() {
                // The listener captures this data object, so the dialog shows the detail from the
                // latest resetView call.
                new ProjectDetailFragmentDialog().show(data, MaterialsListActivity.this.getSupportFragmentManager());
            }
        });
        // A null or empty sampleList shows the empty view. Otherwise mData's contents are replaced
        // and the adapter is notified.
        if (data.sampleList != null && data.sampleList.size() > 0) {
            this.rlEmpty.setVisibility(View.GONE);
            this.rvList.setVisibility(View.VISIBLE);
            this.mData.clear();
            this.mData.addAll(data.sampleList);
            this.mAdapter.notifyDataSetChanged();
            return;
        }
        this.rlEmpty.setVisibility(View.VISIBLE);
        this.rvList.setVisibility(View.GONE);
    }

    @OnClick({R.id.rl_close, R.id.tv_add})
    public void onClick(View view) {
        int id = view.getId();
        // Clicks other than rl_close and tv_add do nothing, and so do tv_add clicks that
        // HelpUtils.isEffectiveClick rejects.
        if (id != R.id.rl_close) {
            if (id == R.id.tv_add && HelpUtils.isEffectiveClick()) {
                Intent intent = new Intent(this.mContext, AddSampleActivity.class);
                intent.putExtra("ID", this.detailId);
                startActivity(intent);
                return;
            }
            return;
        }
        finish();
    }

    /**
     * Reloads when an AddSampleEvent arrives. Events are only delivered if BaseActivity registers
     * this activity with EventBus.
     */
    @Subscribe
    public void onAddSampleEvent(AddSampleEvent event) {
        loadData();
    }
}
