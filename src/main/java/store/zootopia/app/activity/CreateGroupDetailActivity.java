/*
 * Runs a three-step company registration form. In step 1 the user fills in text fields, picks a
 * region, picks a taxpayer flag and, for type 1 only, picks an operating scope; check() validates
 * these locally and checkExists() then checks them on the server. In step 2 the user uploads two
 * photos, and sendFormInfo() posts the whole form. Step 3 only confirms and closes. The field
 * index holds the current step; reset_indicator() draws it and doNext() branches on it. Photos
 * travel from selectUploadFile through onActivityResult, zipImg and uploadImg, which needs the
 * token that getQiniuKey stored at start-up.
 */
package store.zootopia.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.vondear.rxtool.view.RxToast;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import store.zootopia.app.R;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.bean.CompanyInfoResp;
import store.zootopia.app.bean.OperatingItem;
import store.zootopia.app.bean.QiniuTokenResp;
import store.zootopia.app.event.CreateCompanyEvent;
import store.zootopia.app.model.SelecterItem;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.ImageUtil;
import store.zootopia.app.utils.MyGlideEngine;
import store.zootopia.app.view.TipsDialog;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Screen that hosts the form; the step shown and the action of the bottom button both follow the
 * index field.
 */
public class CreateGroupDetailActivity extends BaseActivity {
    /**
     * Read from the "TYPE" extra, with 1 as the default. Value 1 shows the operating-scope row,
     * makes a scope required in check() and adds it to the payload; any other value hides the row.
     * initData also compares it with the user's companyType to decide whether to prefill.
     */
    int type = 1;
    @BindView(R.id.rl_operating)
    RelativeLayout rlOperating;

    /**
     * Current step, from 1 to 3. Only a successful checkExists (to 2), a successful createCompany
     * (to 3) or the 5005 dialog callback (back to 1) change it, and each change is followed by
     * reset_indicator().
     */
    int index = 1;//1first2second3third
    @BindView(R.id.tv_step_index_1)
    TextView tvStepIndex1;
    @BindView(R.id.tv_step_1)
    TextView tvStep1;
    @BindView(R.id.tv_step_index_2)
    TextView tvStepIndex2;
    @BindView(R.id.tv_step_2)
    TextView tvStep2;
    @BindView(R.id.tv_step_index_3)
    TextView tvStepIndex3;
    @BindView(R.id.tv_step_3)
    TextView tvStep3;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_step_step_2)
    LinearLayout llStepStep2;
    @BindView(R.id.ll_step_step_3)
    LinearLayout llStepStep3;

    @BindView(R.id.et_company_summary)
    EditText etCompanySummary;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_taxplayer)
    TextView tvTaxplayer;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.tv_operating)
    TextView tvOperating;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_contact_user)
    EditText etContactUser;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_adminAccount)
    TextView etAdminAccount;
    @BindView(R.id.et_applyUserName)
    TextView etApplyUserName;

    @BindView(R.id.ll_step_2)
    LinearLayout llStep2;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.iv_img_1)
    ImageView ivImg1;
    @BindView(R.id.iv_img_2)
    ImageView ivImg2;
    @BindView(R.id.rl_img_1)
    View rlImg1;
    @BindView(R.id.rl_img_2)
    View rlImg2;
    @BindView(R.id.view_step_step_1)
    ScrollView viewStepStep1;
    @BindView(R.id.view_left)
    View viewLeft;
    @BindView(R.id.view_right)
    View viewRight;
    //省市区code
    String provinceCode = "";
    /**
     * The three region codes stay empty until the picker or resetView sets them; check() needs all
     * three, and showCitySelect uses them to preselect the wheels.
     */
    String cityCode = "";
    String regionCode = "";
    /**
     * Each holds the key returned by an upload or the value from the prefilled record;
     * sendFormInfo will not submit while either one is empty.
     */
    String certificateImgUrl="";
    String companyImgUrl="";

    /**
     * Request codes for the image picker. They come back in onActivityResult and travel through
     * zipImg to uploadImg, which uses them to decide which URL field and which preview receive the
     * result.
     */
    public static final int SELECT_CERTIFICATEIMGURL_CODE = 3302;
    public static final int SELECT_COMPANYIMGURL_CODE = 3303;

    @BindView(R.id.view_line_2)
    View viewLine2;
    @BindView(R.id.view_line_3)
    View viewLine3;

    /**
     * sel_operating holds the chosen scope as fresh OperatingItem(categoryId, categoryName)
     * objects built by getOperatings(List); check() tests its size and sendFormInfo sends it.
     * operatings holds the full server tree that is handed to OperatingListActivity.
     */
    List<OperatingItem> sel_operating=new ArrayList<>();
    List<OperatingItem> operatings=new ArrayList<>();

    /**
     * Binding must run before initView because initView touches bound views, and initView must run
     * before initData because initData reads type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_create_group_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Sets type first so the scope row and the later calls see the right value, then draws step 1.
     */
    public void initView() {
        type = getIntent().getIntExtra("TYPE", 1);
        if (type == 1) {
            rlOperating.setVisibility(View.VISIBLE);
        } else {
            rlOperating.setVisibility(View.GONE);
        }
        reset_indicator();
        // Gives an early warning when the admin-account field loses focus; it only toasts and
        // blocks nothing, because check() enforces the same rules on submit. Example: "abc" has
        // length 3, which is under 5, so it toasts; "123456" is all digits, so it toasts; "shop01"
        // passes both.
        etAdminAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String input = etAdminAccount.getText().toString().trim();

                    if (input.length() < 5) {
                        RxToast.showToast("请输入至少5个字符");
                        return;
                    }
                    if (input.matches("^\\d+$")) {
                        RxToast.showToast("管理员账号不能为纯数字");
                        return;
                    }
                }
            }
        });
    }
    /**
     * Fetches the saved company for the user's companyId and fills the form through resetView. A
     * response that is not a success only closes the progress dialog, so the form stays empty.
     */
    private void loadCompanyInfo(){
        showProgressDialog();
        NetTool.getApi().getCompanyInfo(AppUserInfo.getInstance().userInfo.companyId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CompanyInfoResp>>() {
                    @Override
                    public void onData(BaseResponse<CompanyInfoResp> response) {
                        dismissProgressDialog();
                        if (response.isSuccess()) {
                            resetView(response.data);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }
    /**
     * Replaces the contents of operatings with the server's scope tree. The list is cleared before
     * addAll, so a repeated call leaves no duplicates.
     */
    private void getOperatings(){
        NetTool.getApi().getOperatings()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<OperatingItem>>>() {
                    @Override
                    public void onData(BaseResponse<List<OperatingItem>> response) {
                        dismissProgressDialog();
                        if (response.isSuccess()) {
                            operatings.clear();
                            operatings.addAll(response.data);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }
    /**
     * Copies a saved record into the form. It also stores the image URLs and region codes, so the
     * user can pass check() and sendFormInfo without picking them again. getOperatings(List) fills
     * sel_operating as a side effect.
     */
    private void resetView(CompanyInfoResp companyInfoResp){
        setText(etCompanyName,companyInfoResp.companyName);
        setText(tvOperating,getOperatings(companyInfoResp.operating));
        setText(etCompanySummary,companyInfoResp.companySummary);
        setText(etContactUser,companyInfoResp.contactUser);
        setText(etPhoneNumber,companyInfoResp.phoneNumber);
        setText(tvAddress,getAddr(companyInfoResp));
        setText(etAddress,companyInfoResp.address);
        setText(etAdminAccount,companyInfoResp.adminAccount);
        setText(etApplyUserName,companyInfoResp.applyUserName);
        // An empty flag leaves the text blank, so check() will ask for a choice; "1" becomes "是"
        // (yes) and any other value becomes "否" (no), which matches how sendFormInfo maps the text
        // back to 1 or 0.
        setText(tvTaxplayer,TextUtils.isEmpty(companyInfoResp.isTaxplayer)?"":(companyInfoResp.isTaxplayer.equals("1")?"是":"否"));
        ImageUtil.loadImg(ivImg1,companyInfoResp.certificateImgUrl);
        rlImg1.setVisibility(View.VISIBLE);
        ImageUtil.loadImg(ivImg2,companyInfoResp.companyImgUrl);
        rlImg2.setVisibility(View.VISIBLE);
        certificateImgUrl=companyInfoResp.certificateImgUrl;
        companyImgUrl=companyInfoResp.companyImgUrl;
        provinceCode=companyInfoResp.provinceCode;
        cityCode=companyInfoResp.cityCode;
        regionCode=companyInfoResp.regionCode;
    }

    /**
     * Requests the upload token first, so that it is likely ready before the user picks a photo.
     * Prefill happens only when all four conditions hold: auditStatus is 2, companyId is
     * non-empty, companyType equals type and auditType is 1. The scope tree is loaded only for
     * type 1.
     */
    public void initData() {
        getQiniuKey();
        if(AppUserInfo.getInstance().userInfo.auditStatus==2
                &&!TextUtils.isEmpty(AppUserInfo.getInstance().userInfo.companyId)
                &&type==AppUserInfo.getInstance().userInfo.companyType
                &&1==AppUserInfo.getInstance().userInfo.auditType){
                loadCompanyInfo();
            }
        if (type == 1){
            getOperatings();
        }
    }

    /**
     * Redraws the step header from index. The current step gets the active background and dark
     * text, and the other steps get grey. It also sets the button label: "下一步" (next) for step 1,
     * "提交审核" (submit for review) for step 2 and "确定" (confirm) for step 3. It then switches the
     * visible panel.
     */
    private void reset_indicator() {
        if (index == 1) {
            tvStepIndex1.setTextColor(Color.parseColor("#ffffff"));
            tvStepIndex1.setBackgroundColor(Color.parseColor("#4A90E2"));
            tvStepIndex1.getPaint().setFakeBoldText(true);
            tvStep1.setTextColor(Color.parseColor("#333333"));
            tvStep1.getPaint().setFakeBoldText(true);

            tvStepIndex2.setTextColor(Color.parseColor("#ffffff"));
            tvStepIndex2.setBackgroundColor(Color.parseColor("#D8D8D8"));
            tvStepIndex2.getPaint().setFakeBoldText(false);
            tvStep2.setTextColor(Color.parseColor("#999999"));
            tvStep2.getPaint().setFakeBoldText(false);

            tvStepIndex3.setTextColor(Color.parseColor("#ffffff"));
            tvStepIndex3.setBackgroundColor(Color.parseColor("#D8D8D8"));
            tvStepIndex3.getPaint().setFakeBoldText(false);
            tvStep3.setTextColor(Color.parseColor("#999999"));
            tvStep3.getPaint().setFakeBoldText(false);

            tvSubmit.setText("下一步");

            llStepStep2.setVisibility(View.GONE);
            llStepStep2.setVisibility(View.GONE);
            viewStepStep1.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            tvStepIndex1.setTextColor(Color.parseColor("#ffffff"));
            tvStepIndex1.setBackgroundColor(Color.parseColor("#D8D8D8"));
            tvStepIndex1.getPaint().setFakeBoldText(true);
            tvStep1.setTextColor(Color.parseColor("#999999"));
            tvStep1.getPaint().setFakeBoldText(true);

            tvStepIndex2.setTextColor(Color.parseColor("#ffffff"));
            tvStepIndex2.setBackgroundColor(Color.parseColor("#4A90E2"));
            tvStepIndex2.getPaint().setFakeBoldText(false);
            tvStep2.setTextColor(Color.parseColor("#333333"));
            tvStep2.getPaint().setFakeBoldText(false);

            tvStepIndex3.setTextColor(Color.parseColor("#ffffff"));
            tvStepIndex3.setBackgroundColor(Color.parseColor("#D8D8D8"));
            tvStepIndex3.getPaint().setFakeBoldText(false);
            tvStep3.setTextColor(Color.parseColor("#999999"));
            tvStep3.getPaint().setFakeBoldText(false);

            tvSubmit.setText("提交审核");

            llStepStep2.setVisibility(View.GONE);
            llStepStep2.setVisibility(View.VISIBLE);
            viewStepStep1.setVisibility(View.GONE);
        } else if (index == 3) {
            tvStepIndex1.setTextColor(Color.parseColor("#ffffff"));
            tvStepIndex1.setBackgroundColor(Color.parseColor("#D8D8D8"));
            tvStepIndex1.getPaint().setFakeBoldText(true);
            tvStep1.setTextColor(Color.parseColor("#999999"));
            tvStep1.getPaint().setFakeBoldText(true);

            tvStepIndex2.setTextColor(Color.parseColor("#ffffff"));
            tvStepIndex2.setBackgroundColor(Color.parseColor("#D8D8D8"));
            tvStepIndex2.getPaint().setFakeBoldText(false);
            tvStep2.setTextColor(Color.parseColor("#999999"));
            tvStep2.getPaint().setFakeBoldText(false);

            tvStepIndex3.setTextColor(Color.parseColor("#ffffff"));
            tvStepIndex3.setBackgroundColor(Color.parseColor("#4A90E2"));
            tvStepIndex3.getPaint().setFakeBoldText(false);
            tvStep3.setTextColor(Color.parseColor("#333333"));
            tvStep3.getPaint().setFakeBoldText(false);

            tvSubmit.setText("确定");

            llStepStep2.setVisibility(View.GONE);
            llStepStep3.setVisibility(View.VISIBLE);
            viewStepStep1.setVisibility(View.GONE);
        }
    }
    //获取七牛云token
    private void getQiniuKey() {
        // On success the token is stored in MainApplication's mQiniuToken, which uploadImg reads
        // later. On failure the stored value is left untouched.
        NetTool.getApi().getQiniuToken()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<QiniuTokenResp>>() {
                    @Override
                    public void onData(BaseResponse<QiniuTokenResp> response) {
                        if (response.isSuccess()) {
                            MainApplication.getInstance().mQiniuToken = response.data.qiniuToken;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Image views and their containers share a branch, so a tap on either opens the same picker.
     * Every branch except close is guarded by isEffectiveClick.
     */
    @OnClick({R.id.rl_img_1,R.id.rl_img_2, R.id.rl_operating, R.id.ll_taxplayer,R.id.tv_taxplayer, R.id.tv_submit,R.id.iv_img_1,R.id.iv_img_2, R.id.ll_address, R.id.rl_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_img_1:
            case R.id.rl_img_1:
                if(HelpUtils.isEffectiveClick())
                    selectUploadFile(SELECT_CERTIFICATEIMGURL_CODE);
                break;
            case R.id.iv_img_2:
            case R.id.rl_img_2:
                if(HelpUtils.isEffectiveClick())
                    selectUploadFile(SELECT_COMPANYIMGURL_CODE);
                break;

            case R.id.ll_address:
                if (HelpUtils.isEffectiveClick()) {
                    HelpUtils.hideSoftInput(mContext,tvAddress);
                    showCitySelect();
                }
                break;
            case R.id.ll_taxplayer:
            // Offers "是" (yes) and "否" (no). The chosen name is written straight to tvTaxplayer,
            // and sendFormInfo later maps "是" to 1 and anything else to 0.
            case R.id.tv_taxplayer:if (HelpUtils.isEffectiveClick()) {
                List<SelecterItem> list = new ArrayList<>();
                list.add(new SelecterItem("是",""));
                list.add(new SelecterItem("否",""));
                HelpUtils.showListSelectDialog(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        tvTaxplayer.setText(list.get(position).getName());
                    }
                });
            }
                break;
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_operating:
                // Marks the current choices in the tree before opening the list. Only top-level
                // items with a non-null, non-empty children list are touched. The second pass sets
                // sel on each child whose categoryId equals that of any entry in sel_operating.
                // Example: if sel_operating holds categoryId "A", the child with "A" gets
                // sel=true. The result comes back under request code 999.
                if (HelpUtils.isEffectiveClick()){
                    Intent intent = new Intent(mContext, OperatingListActivity.class);
                    Bundle bundle = new Bundle();
                    for (int i = 0; i < operatings.size(); i++) {
                        if (operatings.get(i).children != null && operatings.get(i).children.size() > 0) {
                            for (int j = 0; j < operatings.get(i).children.size(); j++) {
                                for (int k = 0; k <sel_operating.size(); k++) {
                                    operatings.get(i).children.get(j).sel=false;
                                }
                            }
                            for (int j = 0; j < operatings.get(i).children.size(); j++) {
                                if(sel_operating!=null&&sel_operating.size()>0){
                                    for (int k = 0; k <sel_operating.size(); k++) {
                                        if(sel_operating.get(k).categoryId.equals(operatings.get(i).children.get(j).categoryId)){
                                            operatings.get(i).children.get(j).sel=true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // operatings is only ever an ArrayList filled by clear and addAll, so the cast
                    // to Serializable holds; the list is wrapped in a Bundle under "DATA".
                    bundle.putSerializable("DATA", (Serializable) operatings);
                    intent.putExtra("DATA", bundle);
                    startActivityForResult(intent, 999);
                }
                break;
            case R.id.tv_submit:
                if (HelpUtils.isEffectiveClick())
                    doNext();
                break;
        }
    }

    /**
     * In step 1 the local check must pass before the server check runs. In step 2 the form is
     * submitted. In step 3 the screen closes.
     */
    private void doNext() {
        if (index == 1) {
            if (check()) {
                checkExists();
            }
        } else if (index == 2) {
            sendFormInfo();
        } else if (index == 3) {
            finish();
        }
    }

    /**
     * Sends only the identity and contact fields to the server check; summary, address, region,
     * tax flag and images are not included. Only a success moves to step 2. A failure shows the
     * server msg, or "提交失败，请重试" (submit failed, please retry) when msg is empty, and leaves the
     * user on step 1.
     */
    private void checkExists() {
        showProgressDialog();
        Map<String,Object> map =new HashMap<>();
        map.put("companyId", AppUserInfo.getInstance().userInfo.companyId);
        map.put("companyName", etCompanyName.getText().toString());
        map.put("companyType", type);
        map.put("contactUser", etContactUser.getText().toString());
        map.put("phoneNumber", etPhoneNumber.getText().toString());

        map.put("adminAccount", etAdminAccount.getText().toString());
        map.put("applyUserName", etApplyUserName.getText().toString());

        // Gson writes the map as a JSON object, with companyType as a number and the text fields
        // as strings.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));

        NetTool.getApi().createCompanyCheckParams(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse response) {
                        dismissProgressDialog();
                        if (response.isSuccess()) {
                            index = 2;
                            reset_indicator();
                        } else {
                            RxToast.showToast(TextUtils.isEmpty(response.msg)?"提交失败，请重试":response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("提交失败，请重试");
                    }
                });
    }

    /**
     * Runs the rules in a fixed order and stops at the first failure, so only one toast shows at a
     * time. Text fields are tested after trim, so input made only of spaces counts as empty.
     * Example: a blank phone gives "请输入负责人电话"; a non-blank phone that HelpUtils.isMobileNO rejects
     * gives the "valid phone" toast instead.
     */
    private boolean check() {
        String companyName = etCompanyName.getText().toString();
        String companySummary = etCompanySummary.getText().toString();
        String address = etAddress.getText().toString();
        String contactUser = etContactUser.getText().toString();
        String phoneNumber = etPhoneNumber.getText().toString();

        String adminAccount = etAdminAccount.getText().toString();
        String applyUserName = etApplyUserName.getText().toString();

        if (companyName.trim().length() == 0) {
            RxToast.showToast("请输入企业全称");
            return false;
        }
        if (companySummary.trim().length() == 0) {
            RxToast.showToast("请输入企业简介");
            return false;
        }
        if (type == 1) {
            if(sel_operating.size()==0){
                RxToast.showToast("请选择经营范围");
                return false;
            }
        }
        if (adminAccount.trim().length() == 0) {
            RxToast.showToast("请输入管理员帐号");
            return false;
        }

        // Repeats the focus-listener rules, because the listener only warns. Example: "abcd" fails
        // the length test, and "12345" passes length but fails the all-digits test.
        String input=etAdminAccount.getText().toString().trim();

            if (input.length() < 5) {
                RxToast.showToast("请输入至少5个字符");
                return false;
            }
            if (input.matches("^\\d+$")) {
                RxToast.showToast("管理员账号不能为纯数字");
                return false;
        }
        if (applyUserName.trim().length() == 0) {
            RxToast.showToast("请输入真实姓名");
            return false;
        }

        if (contactUser.trim().length() == 0) {
            RxToast.showToast("请输入负责人姓名");
            return false;
        }
        if (phoneNumber.trim().length() == 0) {
            RxToast.showToast("请输入负责人电话");
            return false;
        }
        if(!HelpUtils.isMobileNO(phoneNumber)){
            RxToast.showToast("请输入有效的负责人电话");
            return false;
        }
        // The region is tested before the detailed address, so while any code is empty the address
        // message never appears.
        if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(regionCode)) {
            RxToast.showToast("请选择企业所在地");
            return false;
        } else {
            if (address.trim().length() == 0) {
                RxToast.showToast("请输入详细地址");
                return false;
            }
        }
        // The taxpayer text is only ever "", "是" or "否", so a length of zero means nothing has
        // been picked.
        if (tvTaxplayer.getText().toString().length()==0) {
            RxToast.showToast("请选择是否为一般纳税人");
            return false;
        }
        return true;
    }
    /**
     * Both image keys are required before any request is made. It then builds the full payload
     * that the server check did not see.
     */
    private void sendFormInfo() {
        if(TextUtils.isEmpty(certificateImgUrl)){
            RxToast.showToast("请上传营业执照照片");
            return;
        }
        if(TextUtils.isEmpty(companyImgUrl)){
            RxToast.showToast("请上传公司照片");
            return;
        }
        showProgressDialog();

        Map<String,Object> map =new HashMap<>();
        map.put("companyId", AppUserInfo.getInstance().userInfo.companyId);
        map.put("companyName", etCompanyName.getText().toString());
        map.put("companyType", type);
        map.put("companySummary", etCompanySummary.getText().toString());
        map.put("provinceCode", provinceCode);
        map.put("cityCode", cityCode);
        map.put("regionCode", regionCode);
        map.put("address", etAddress.getText().toString());
        map.put("contactUser", etContactUser.getText().toString());
        map.put("phoneNumber", etPhoneNumber.getText().toString());
        map.put("certificateImgUrl", certificateImgUrl);
        map.put("companyImgUrl", companyImgUrl);
        // The displayed text is turned back into a number: "是" gives 1 and anything else gives 0.
        map.put("isTaxplayer","是".equals(tvTaxplayer.getText().toString())?1:0);
        String adminAccount = etAdminAccount.getText().toString();
        String applyUserName = etApplyUserName.getText().toString();
        map.put("adminAccount", adminAccount);
        map.put("applyUserName", applyUserName);

        if (type == 1) {
            // For type 1 the selected items are serialized by Gson as a list of objects; other
            // types omit the key entirely.
            map.put("operating", sel_operating);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));

        NetTool.getApi().createCompany(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse response) {
                        dismissProgressDialog();
                        // A success moves to step 3 and posts CreateCompanyEvent on the default
                        // EventBus so that other subscribers can react. Code 5005 shows the server
                        // message in a TipsDialog, whose callback returns to step 1 whatever isOk
                        // is. Any other failure toasts the msg or the default text.
                        if (response.isSuccess()) {
                            index = 3;
                            reset_indicator();
                            EventBus.getDefault().post(new CreateCompanyEvent());
                        } else if(response.code==5005){
                            new TipsDialog().show(response.msg,getSupportFragmentManager(),new TipsDialog.OnOkHandle() {
                                @Override
                                public void ok(boolean isOk) {
                                    index = 1;
                                    reset_indicator();
                                }
                            });
                        } else {
                            RxToast.showToast(TextUtils.isEmpty(response.msg)?"提交失败，请重试":response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("提交失败，请重试");
                    }
                });
    }

    //上传图片
    public void uploadImg(final int code, final String imgPath) {
        // Uploads the compressed file with no key given and with the token stored by getQiniuKey.
        // When info is OK, the "key" field of the JSON reply goes into the URL field chosen by
        // code, and the local file is shown in the matching preview. A JSONException is logged and
        // leaves the field unchanged. The dialog closes after both outcomes.
        showProgressDialog();
        Configuration config = MainApplication.getInstance().initQiniu();
        UploadManager uploadManager = new UploadManager(config);
        File file = new File(imgPath);
        uploadManager.put(file, null, MainApplication.mQiniuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        if (code == SELECT_CERTIFICATEIMGURL_CODE) {
                            certificateImgUrl = response.getString("key");
                            ImageUtil.loadImg(ivImg1, imgPath,true);
                            rlImg1.setVisibility(View.VISIBLE);
                        } else if (code == SELECT_COMPANYIMGURL_CODE) {
                            companyImgUrl = response.getString("key");
                            ImageUtil.loadImg(ivImg2, imgPath,true);
                            rlImg2.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    RxToast.showToast("图片上传失败，请重试");
                }
                dismissProgressDialog();
            }
        }, null);
    }
    /**
     * If any of the three permissions is missing, it requests all three with request code 1 and
     * does not open the picker, so a later tap opens it. Otherwise it opens a one-image picker
     * with camera capture, and its result returns to onActivityResult under the given code.
     */
    public void selectUploadFile(int requestCode) {
        try {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //多个权限一起申请
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            } else {
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .countable(true)//true:选中后显示数字;false:选中后显示对号
                        .maxSelectable(1)//可选的最大数
                        .capture(true)//选择照片时，是否显示拍照
                        .captureStrategy(new CaptureStrategy(true, "com.app.bee.fileprovider"))
                        .imageEngine(new MyGlideEngine())//图片加载引擎
                        .forResult(requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The two image codes take the first picked path only when the result is OK and at least one
     * path is present, then hand it to compression. A cancel changes nothing.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_CERTIFICATEIMGURL_CODE) {
            if (resultCode == RESULT_OK) {
                List<String> pathList = Matisse.obtainPathResult(data);
                if (pathList != null && pathList.size() > 0) {
                    zipImg(pathList.get(0), requestCode);
                }
            }
        } else if (requestCode == SELECT_COMPANYIMGURL_CODE) {
            if (resultCode == RESULT_OK) {
                List<String> pathList = Matisse.obtainPathResult(data);
                if (pathList != null && pathList.size() > 0) {
                    zipImg(pathList.get(0), requestCode);
                }
            }
        } else if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getBundleExtra("DATA");
                // The returned list replaces the selection. sel_operating is cleared first because
                // getOperatings(List) appends to it; without the clear, new choices would pile up
                // on top of the old ones.
                List<OperatingItem> operatings = (List<OperatingItem>) bundle.getSerializable("DATA");
                sel_operating.clear();
                setText(tvOperating,getOperatings(operatings));
            }
        }
    }

    /**
     * Returns the names joined by single spaces only when all three codes are present. Example:
     * province "P", city "C" and region "R" give "P C R"; if any code is empty the result is "".
     */
    private String getAddr(CompanyInfoResp companyInfoResp){
        if(!TextUtils.isEmpty(companyInfoResp.provinceCode)&&!TextUtils.isEmpty(companyInfoResp.cityCode)&&!TextUtils.isEmpty(companyInfoResp.regionCode)){
          return companyInfoResp.province+" "+companyInfoResp.city+" "+companyInfoResp.region;
        }else{
            return  "";
        }
    }

    /**
     * Joins categoryName values with commas, with no comma after the last index, and appends one
     * new OperatingItem per entry to sel_operating. Example: names A, B, C give "A,B,C" and add
     * three items. A null or empty list returns "" and adds nothing.
     */
    private String getOperatings(List<OperatingItem> operatings){
        String str="";
        if (operatings != null && operatings.size() > 0) {
            for (int j = 0; j < operatings.size(); j++) {
                str+=operatings.get(j).categoryName;
                if(j!=operatings.size() - 1){
                    str+=",";
                }
                sel_operating.add(new OperatingItem(operatings.get(j).categoryId,operatings.get(j).categoryName));
            }
        }
        return str;
    }
    /**
     * Performs the same comma join as getOperatings(List) but leaves sel_operating untouched.
     */
    private String getOperating(List<OperatingItem> operatings){
        String str="";
        if (operatings != null && operatings.size() > 0) {
            for (int j = 0; j < operatings.size(); j++) {
                str+=operatings.get(j).categoryName;
                if(j!=operatings.size() - 1){
                    str+=",";
                }
            }
        }
        return str;
    }

    /**
     * Picks the starting wheel positions. Each index stays 0 unless its code is found in the
     * app-level lists.
     */
    private void showCitySelect() {
        OptionsPickerView pvOptions;
        int option1 = 0;
        int option2 = 0;
        int option3 = 0;
        // The search is nested: the city is searched only under the found province, and the region
        // only under the found city. Example: if provinceCode matches options1Items index 4, the
        // city is looked up only in options2Items.get(4).
        if (provinceCode.length() > 0 && cityCode.length() > 0 && regionCode.length() > 0) {//回显选中的
            for (int i = 0; i < MainApplication.getInstance().options1Items.size(); i++) {
                if (MainApplication.getInstance().options1Items.get(i).getCode().equals(provinceCode)) {
                    option1 = i;
                    break;
                }
            }
            for (int i = 0; i < MainApplication.getInstance().options2Items.get(option1).size(); i++) {
                if (MainApplication.getInstance().options2Items.get(option1).get(i).getCode().equals(cityCode)) {
                    option2 = i;
                    break;
                }
            }
            for (int i = 0; i < MainApplication.getInstance().options3Items.get(option1).get(option2).size(); i++) {
                if (MainApplication.getInstance().options3Items.get(option1).get(option2).get(i).getCode().equals(regionCode)) {
                    option3 = i;
                    break;
                }
            }
        }
        // On confirm it reads the three wheel indices and stores the name and code for each level.
        // The size checks give "" for an empty level. The label joins the three names with spaces,
        // as getAddr does.
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = "";
                String tx1 = MainApplication.getInstance().options1Items.size() > 0 ?
                        MainApplication.getInstance().options1Items.get(options1).getPickerViewText() : "";
                provinceCode = MainApplication.getInstance().options1Items.size() > 0 ?
                        MainApplication.getInstance().options1Items.get(options1).getCode() : "";
                String tx2 = MainApplication.getInstance().options2Items.size() > 0
                        && MainApplication.getInstance().options2Items.get(options1).size() > 0 ?
                        MainApplication.getInstance().options2Items.get(options1).get(option2).getName() : "";
                cityCode = MainApplication.getInstance().options2Items.size() > 0
                        && MainApplication.getInstance().options2Items.get(options1).size() > 0 ?
                        MainApplication.getInstance().options2Items.get(options1).get(option2).getCode() : "";
                String tx3 = MainApplication.getInstance().options3Items.size() > 0
                        && MainApplication.getInstance().options3Items.get(options1).size() > 0
                        && MainApplication.getInstance().options3Items.get(options1).get(option2).size() > 0 ?
                        MainApplication.getInstance().options3Items.get(options1).get(option2).get(options3).getName() : "";
                regionCode = MainApplication.getInstance().options3Items.size() > 0
                        && MainApplication.getInstance().options3Items.get(options1).size() > 0
                        && MainApplication.getInstance().options3Items.get(options1).get(option2).size() > 0 ?
                        MainApplication.getInstance().options3Items.get(options1).get(option2).get(options3).getCode() : "";
                tx = tx1 + " " + tx2 + " " + tx3;
                tvAddress.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .isRestoreItem(true)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(option1, option2, option3)
                .build();
        // The three shared lists feed the three-level picker: cities are nested per province, and
        // regions per city.
        pvOptions.setPicker(MainApplication.getInstance().options1Items, MainApplication.getInstance().options2Items, MainApplication.getInstance().options3Items);//三级选择器
        pvOptions.show();
    }





    //图片压缩
    private void zipImg(String path, final int code) {
        // Compresses the image with Luban before upload. ignoreBy(1) sets the size threshold in
        // kilobytes below which a file is not compressed. The output goes to the folder of the
        // source file. On success the new file is uploaded under the same code. On error a toast
        // "图片处理失败，请重试" (image processing failed, please retry) is shown and nothing is uploaded.
        Luban.with(mContext)
                .load(new File(path))
                .ignoreBy(1)
                .setTargetDir(new File(path).getParent())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadImg(code, file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxToast.showToast("图片处理失败，请重试");
                    }
                }).launch();
    }

}
