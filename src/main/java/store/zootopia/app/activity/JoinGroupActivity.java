/*
 * Shows the details of the company whose id comes in the "ID" extra and lets the user apply to
 * join it. onCreate stores the id, wires the close and join buttons, then calls loadData. loadData
 * fills the name, type label and icon, summary, address, contact and picture from the reply. join
 * posts the id as JSON; on success it posts CreateCompanyEvent and closes the screen. Both
 * requests run on the io scheduler and report on the main thread. Each one shows the progress
 * dialog first and dismisses it in both callbacks.
 */
package store.zootopia.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import store.zootopia.app.R;
import store.zootopia.app.bean.CompanyInfoResp;
import store.zootopia.app.event.CreateCompanyEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.ImageUtil;

/**
 * 功能描述：企业详情，申请加入企业（企业 id 由 "ID" 传入）
 **/
public class JoinGroupActivity extends BaseActivity {

    /**
     * Set once in onCreate and read by both loadData and join.
     */
    String companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group);
        // Must be read before loadData runs below, since that request sends it.
        companyId = getIntent().getStringExtra("ID");
        findViewById(R.id.rl_close).setOnClickListener(v -> finish());
        findViewById(R.id.tv_join).setOnClickListener(v -> {
            // join runs only when HelpUtils.isEffectiveClick() returns true, so taps it rejects
            // send nothing.
            if (HelpUtils.isEffectiveClick()) {
                join();
            }
        });
        loadData();
    }

    private void loadData() {
        showProgressDialog();
        NetTool.getApi().getCompanyInfo(companyId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CompanyInfoResp>>() {
                    @Override
                    public void onData(BaseResponse<CompanyInfoResp> response) {
                        // Dismissed before the branch so it closes on both the filled and the
                        // failed reply.
                        dismissProgressDialog();
                        // A success flag with null data still takes the else branch and toasts
                        // response.msg.
                        if (response.isSuccess() && response.data != null) {
                            CompanyInfoResp c = response.data;
                            setText(findViewById(R.id.tv_name), c.companyName);
                            // Only the string "1" selects the first label and the first icon; any
                            // other value, null included, selects the other pair.
                            setText(findViewById(R.id.tv_type), "1".equals(c.companyType) ? "供应商" : "建设方");
                            ((ImageView) findViewById(R.id.iv_type)).setImageResource("1".equals(c.companyType)
                                    ? R.drawable.icon_gongyingshang : R.drawable.icon_jianshefang);
                            setText(findViewById(R.id.tv_summary), c.companySummary);
                            // Each non-empty part carries a trailing space, so missing parts leave
                            // no gaps. For example, province "A", empty city, region "B" and
                            // address "C" give "A B C"; with an empty address the result is "A B
                            // ", which the trim below turns into "A B".
                            String addr = (TextUtils.isEmpty(c.province) ? "" : c.province + " ")
                                    + (TextUtils.isEmpty(c.city) ? "" : c.city + " ")
                                    + (TextUtils.isEmpty(c.region) ? "" : c.region + " ")
                                    + (TextUtils.isEmpty(c.address) ? "" : c.address);
                            setText(findViewById(R.id.tv_addr), addr.trim());
                            setText(findViewById(R.id.tv_contact), c.contactUser);
                            // Without a URL, the image view keeps what the layout gives it.
                            if (!TextUtils.isEmpty(c.companyImgUrl)) {
                                ImageUtil.loadImg(findViewById(R.id.iv_img), c.companyImgUrl);
                            }
                        } else {
                            RxToast.showToast(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onData is not called on error, so the dialog must be dismissed here as
                        // well.
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    private void join() {
        showProgressDialog();
        // The body is a JSON object with the single key companyId, e.g. {"companyId":"42"}.
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", companyId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        NetTool.getApi().addCompany(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse response) {
                        dismissProgressDialog();
                        if (response.isSuccess()) {
                            RxToast.showToast("申请已提交，请等待企业审核");
                            // The work page reloads the user and shows the pending join.
                            EventBus.getDefault().post(new CreateCompanyEvent());
                            // The screen closes only on success; after a failure the user stays
                            // and can tap join again.
                            finish();
                        } else {
                            // Falls back to a generic failure text when the server sends no
                            // message.
                            RxToast.showToast(TextUtils.isEmpty(response.msg) ? "提交失败，请重试" : response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // A transport error gets the same generic toast as a rejection without a
                        // message.
                        RxToast.showToast("提交失败，请重试");
                    }
                });
    }
}
