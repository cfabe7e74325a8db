/*
 * Shows a form for creating a project and submits it as one JSON request. onCreate binds the
 * views, sets up the date picker and money watcher, and starts four requests: the user list and
 * three option lists. Failure or an empty result from any of them closes the screen. While the
 * user fills the form, the chosen values are held in shared state: percentage tags on the two
 * budget TextViews, one user list per role, the status code and three region codes. doCheckForm
 * reads all of it, stops at the first missing value, posts the project, then broadcasts
 * CreateProjectEvent and closes on success.
 */
package store.zootopia.app.activity.owner;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.bean.ConfigItem;
import store.zootopia.app.bean.UserItem;
import store.zootopia.app.bean.UserSelItem;
import store.zootopia.app.event.CreateProjectEvent;
import store.zootopia.app.model.SelecterItem;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.RateProgressFragmentDialog;
import store.zootopia.app.view.UserSelectFragmentDialog;
import store.zootopia.app.view.date_select.CustomDatePicker;
import store.zootopia.app.view.date_select.DateFormatUtils;

/**
 * 创建项目
 */
public class CreateProjectActivity extends BaseActivity {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.et_projectName)
    EditText etProjectName;
    @BindView(R.id.et_projectSummary)
    EditText etProjectSummary;
    @BindView(R.id.tv_contractStartTime)
    TextView tvContractStartTime;
    @BindView(R.id.rl_contractStartTime)
    RelativeLayout rlContractStartTime;
    @BindView(R.id.tv_contractEndTime)
    TextView tvContractEndTime;
    @BindView(R.id.rl_contractEndTime)
    RelativeLayout rlContractEndTime;
    @BindView(R.id.et_partaName)
    EditText etPartaName;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_submit)
    MediumBoldTextView tvSubmit;
    private CustomDatePicker mDatePicker;
    @BindView(R.id.et_contractMoneySum)
    EditText etContractMoneySum;
    @BindView(R.id.rl_man_rate)
    RelativeLayout rlManRate;
    @BindView(R.id.tv_man_rate)
    TextView tvManRate;
    @BindView(R.id.rl_material_rate)
    RelativeLayout rlMaterialRate;
    @BindView(R.id.tv_material_rate)
    TextView tvMaterialRate;
    @BindView(R.id.tv_anticipated_profit)
    TextView tvAnticipatedProfit;
    @BindView(R.id.rl_pay_type)
    RelativeLayout rlPayType;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.rl_offer_requirement)
    RelativeLayout rlOfferRequirement;
    @BindView(R.id.tv_offer_requirement)
    TextView tvOfferRequirement;
    @BindView(R.id.tv_project_address)
    TextView tvProjectAddress;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.rl_invoice_requirement)
    RelativeLayout rlInvoiceRequirement;
    @BindView(R.id.tv_invoice_requirement)
    TextView tvInvoiceRequirement;
    @BindView(R.id.rl_prjectManager)
    RelativeLayout rlPrjectManager;
    @BindView(R.id.tv_prjectManager)
    TextView tvPrjectManager;
    @BindView(R.id.rl_adjustUser)
    RelativeLayout rlAdjustUser;
    @BindView(R.id.tv_adjustUser)
    TextView tvAdjustUser;
    @BindView(R.id.rl_adjustApplyUser)
    RelativeLayout rlAdjustApplyUser;
    @BindView(R.id.tv_adjustApplyUser)
    TextView tvAdjustApplyUser;
    @BindView(R.id.rl_purchaseUser)
    RelativeLayout rlPurchaseUser;
    @BindView(R.id.tv_purchaseUser)
    TextView tvPurchaseUser;
    @BindView(R.id.rl_orderUser)
    RelativeLayout rlOrderUser;
    @BindView(R.id.tv_orderUser)
    TextView tvOrderUser;
    @BindView(R.id.rl_consigneeUser)
    RelativeLayout rlConsigneeUser;
    @BindView(R.id.tv_consigneeUser)
    TextView tvConsigneeUser;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.et_projectCode)
    EditText etProjectCode;
    /**
     * Project status code; -1 means "not chosen yet" and blocks submission in doCheckForm. The
     * status dialog sets it to 0–3.
     */
    int status = -1;

    /**
     * Every user returned by lodaUsers; each user-selection dialog receives it as the full list to
     * pick from.
     */
    List<UserItem> all_users = new ArrayList<>();
    /**
     * Users chosen for roles 2 to 6, one list per role, matching the role codes written into
     * projectPersonList in doCheckForm. Role 1 is always the logged-in user.
     */
    List<UserItem> type_2_users = new ArrayList<>();
    List<UserItem> type_3_users = new ArrayList<>();
    List<UserItem> type_4_users = new ArrayList<>();
    List<UserItem> type_5_users = new ArrayList<>();
    List<UserItem> type_6_users = new ArrayList<>();


    /**
     * Display names for the pay type, offer requirement and invoice requirement pickers, filled
     * from the server config lists.
     */
    List<SelecterItem> payTypeList = new ArrayList<>();
    List<SelecterItem> offerTypeList = new ArrayList<>();
    List<SelecterItem> invoiceTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_project);
        // Binding must come before initView, because initView and the loaders use the @BindView
        // fields.
        ButterKnife.bind(this);

        initView();

        // Only this request shows the progress dialog. The three config requests below run
        // alongside it, and each of them dismisses that same dialog if it fails.
        lodaUsers();

        loadPayTypeList();
        loadOfferTypeList();
        loadInvoiceTypeList();
    }

    /**
     * Fetches the PAY_TYPE config list into payTypeList. The list is cleared before refilling, so
     * a repeated call from the click handler does not duplicate entries.
     */
    private void loadPayTypeList() {
        NetTool.getApi()
                .getConfigList("PAY_TYPE")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ConfigItem>>>() {

                    @Override
                    public void onData(BaseResponse<List<ConfigItem>> response) {
                        // A response counts as usable only if it reports success and holds at
                        // least one item. An empty list takes the failure path just like an error
                        // does.
                        if (response.isSuccess() && response.data != null && response.data.size() != 0) {
                            payTypeList.clear();
                            for (int i = 0; i < response.data.size(); i++) {
                                // Only paramName is kept, with an empty id, because the picker
                                // callbacks read getName alone and the chosen name text is what
                                // gets submitted.
                                payTypeList.add(new SelecterItem(response.data.get(i).paramName, ""));
                            }

                        } else {
                            // Without these options the form cannot be completed, so the screen
                            // closes instead of staying half-usable.
                            dismissProgressDialog();
                            RxToast.showToast("获取项目基础配置失败");
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("获取项目基础配置失败");
                        finish();
                    }
                });

    }

    /**
     * Same flow as loadPayTypeList, using the OFFER_TYPE list and filling offerTypeList.
     */
    private void loadOfferTypeList() {
        NetTool.getApi()
                .getConfigList("OFFER_TYPE")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ConfigItem>>>() {

                    @Override
                    public void onData(BaseResponse<List<ConfigItem>> response) {
                        if (response.isSuccess() && response.data != null && response.data.size() != 0) {
                            offerTypeList.clear();
                            for (int i = 0; i < response.data.size(); i++) {
                                offerTypeList.add(new SelecterItem(response.data.get(i).paramName, ""));
                            }

                        } else {
                            dismissProgressDialog();
                            RxToast.showToast("获取项目基础配置失败");
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("获取项目基础配置失败");
                        finish();
                    }
                });

    }

    /**
     * Same flow as loadPayTypeList, using the INVOICE_TYPE list and filling invoiceTypeList.
     */
    private void loadInvoiceTypeList() {
        NetTool.getApi()
                .getConfigList("INVOICE_TYPE")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ConfigItem>>>() {

                    @Override
                    public void onData(BaseResponse<List<ConfigItem>> response) {
                        if (response.isSuccess() && response.data != null && response.data.size() != 0) {
                            invoiceTypeList.clear();
                            for (int i = 0; i < response.data.size(); i++) {
                                invoiceTypeList.add(new SelecterItem(response.data.get(i).paramName, ""));
                            }
                        } else {
                            dismissProgressDialog();
                            RxToast.showToast("获取项目基础配置失败");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("获取项目基础配置失败");
                        finish();
                    }
                });

    }

    /**
     * Loads the pool of users for the role pickers and shows the progress dialog while the request
     * runs.
     */
    private void lodaUsers() {
        showProgressDialog();
        NetTool.getApi()
                .getUsers(1, 100000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<UserItem>>>() {

                    @Override
                    public void onData(BaseResponse<List<UserItem>> response) {
                        // The dialog is dismissed before the branch, so it disappears whether or
                        // not the data is usable.
                        dismissProgressDialog();
                        if (response.isSuccess() && response.data != null && response.data.size() != 0) {

                            // addAll appends rather than replaces. This is called once from
                            // onCreate, so all_users holds a single copy of the list.
                            all_users.addAll(response.data);

                        } else {
                            RxToast.showToast("获取项目基础配置失败");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("获取项目基础配置失败");
                        finish();
                    }
                });
    }


    /**
     * Single handler for every tappable row. Apart from close, each branch runs only when
     * HelpUtils.isEffectiveClick() returns true, so a repeated tap rejected by that helper does
     * nothing.
     */
    @OnClick({R.id.rl_close, R.id.rl_address, R.id.rl_status, R.id.rl_contractStartTime, R.id.rl_contractEndTime,
            R.id.rl_prjectManager, R.id.rl_adjustUser, R.id.rl_adjustApplyUser, R.id.rl_purchaseUser,
            R.id.rl_orderUser, R.id.rl_consigneeUser, R.id.rl_material_rate, R.id.rl_man_rate,
            R.id.rl_pay_type, R.id.rl_invoice_requirement, R.id.rl_offer_requirement, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.tv_submit:
                if (HelpUtils.isEffectiveClick()) {
                    // Submission goes through doCheckForm, which validates everything and sends
                    // the request only if all checks pass.
                    doCheckForm();
                }
                break;
            case R.id.rl_contractStartTime:
                if (HelpUtils.isEffectiveClick()) {
                    // Both date rows share one picker. The TextView passed here is the one whose
                    // text doCheckForm later reads as the contract date.
                    mDatePicker.show(tvContractStartTime);
                }

                break;
            case R.id.rl_contractEndTime:
                if (HelpUtils.isEffectiveClick()) {
                    mDatePicker.show(tvContractEndTime);
                }
                break;

            case R.id.rl_pay_type:
                if (HelpUtils.isEffectiveClick()) {
                    // If the options are not loaded yet, the list is requested again and this tap
                    // opens no dialog; the user has to tap again once the list arrives.
                    if (payTypeList.size() == 0) {

                        loadPayTypeList();
                        return;
                    }
                    HelpUtils.showListSelectDialog(payTypeList, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Only the name is shown. doCheckForm sends this TextView's text as
                            // payType, so what the user sees is exactly what is submitted.
                            tvPayType.setText(payTypeList.get(position).getName());
                        }
                    });
                }

                break;
            case R.id.rl_offer_requirement:
                if (HelpUtils.isEffectiveClick()) {
                    if (offerTypeList.size() == 0) {

                        loadOfferTypeList();
                        return;
                    }
                    HelpUtils.showListSelectDialog(offerTypeList, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            tvOfferRequirement.setText(offerTypeList.get(position).getName());
                        }
                    });
                }

                break;
            case R.id.rl_address:
                if (HelpUtils.isEffectiveClick()) {
                    showCitySelect();
                }

                break;
            case R.id.rl_invoice_requirement:
                if (HelpUtils.isEffectiveClick()) {
                    if (invoiceTypeList.size() == 0) {

                        loadInvoiceTypeList();
                        return;
                    }
                    HelpUtils.showListSelectDialog(invoiceTypeList, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            tvInvoiceRequirement.setText(invoiceTypeList.get(position).getName());
                        }
                    });
                }

                break;
            case R.id.rl_man_rate:
                if (HelpUtils.isEffectiveClick()) {
                    // A rate only makes sense against a positive contract total. Empty text, text
                    // that Double cannot parse, or a value ≤ 0 all show the same prompt and stop.
                    String total = etContractMoneySum.getText().toString();
                    if (total.length() == 0) {
                        RxToast.showToast("请输入合同总价");
                        return;
                    }
                    try {
                        double d = Double.parseDouble(total);
                        if (d <= 0) {
                            RxToast.showToast("请输入合同总价");
                            return;
                        }
                    } catch (Exception e) {
                        RxToast.showToast("请输入合同总价");
                        return;
                    }

                  // The previous percentage is kept as an Integer tag on tvManRate. A tag of null
                  // means no rate was chosen yet, and the dialog then opens at 0.
                  int rate = 0;
                    if (tvManRate.getTag() != null) {
                        rate = (int) tvManRate.getTag();

                    }
                    // The dialog receives the raw total string and the current rate, and reports
                    // back whether the user confirmed and which integer percentage was chosen.
                    new RateProgressFragmentDialog().show("人工预算比例", "人工预算金额", total,
                            rate,
                            getSupportFragmentManager(), new RateProgressFragmentDialog.OnOkHandle() {
                                @Override
                                public void select(boolean isOk, int rate) {
                                    Log.e("~~~~", "~~~~~~" + rate);
                                    if (isOk) {
                                        // The tag is the value submitted as manRate. For a total
                                        // of 2000 and a rate of 25, the label shows
                                        // formatMoney(500) followed by "(25%)".
                                        tvManRate.setTag(rate);
                                        tvManRate.setText(HelpUtils.formatMoney(Double.parseDouble(total) * rate / 100) + "("+rate+"%)");
                                        // Recomputes the anticipated profit, since the labour
                                        // amount just changed.
                                        calcMoney();
                                    }
                                }
                            });

                }

                break;
            case R.id.rl_material_rate:
                if (HelpUtils.isEffectiveClick()) {
                    // Same validation and flow as the labour rate, but stored on tvMaterialRate
                    // and submitted as materialRate.
                    String total = etContractMoneySum.getText().toString();
                    if (total.length() == 0) {
                        RxToast.showToast("请输入合同总价");
                        return;
                    }
                    try {
                        double d = Double.parseDouble(total);
                        if (d <= 0) {
                            RxToast.showToast("请输入合同总价");
                            return;
                        }
                    } catch (Exception e) {
                        RxToast.showToast("请输入合同总价");
                        return;
                    }


                    int rate = 0;
                    if (tvMaterialRate.getTag() != null) {
                        rate = (int) tvMaterialRate.getTag();

                    }
                    new RateProgressFragmentDialog().show("材料预算比例", "材料预算金额", total,
                            rate,
                            getSupportFragmentManager(), new RateProgressFragmentDialog.OnOkHandle() {
                                @Override
                                public void select(boolean isOk, int rate) {
                                    if (isOk) {
                                        tvMaterialRate.setTag(rate);
                                        tvMaterialRate.setText(HelpUtils.formatMoney(Double.parseDouble(total) * rate/100) + "("+rate+"%)");
                                        calcMoney();
                                    }
                                }
                            });


                }
                break;

            case R.id.rl_adjustUser:
                if (HelpUtils.isEffectiveClick()) {
                    // Opens the picker with the current role-2 selection and the full user pool.
                    // Only this role passes true as the third argument; the other four roles pass
                    // false.
                    new UserSelectFragmentDialog().show(type_2_users, all_users,
                            true, getSupportFragmentManager(),
                            new UserSelectFragmentDialog.OnOkHandle() {
                                @Override
                                public void select(List<UserItem> users) {
                                    // The confirmed list replaces the whole previous selection,
                                    // and the label is rebuilt as comma-joined nicknames.
                                    type_2_users.clear();
                                    type_2_users.addAll(users);
                                    setText(tvAdjustUser, getUsers(type_2_users));
                                }
                            });
                }
                break;
            case R.id.rl_adjustApplyUser:

                if (HelpUtils.isEffectiveClick()) {
                    // Roles 3 to 6 follow the same pattern, each with its own list and label.
                    new UserSelectFragmentDialog().show(type_3_users, all_users,
                            false, getSupportFragmentManager(),
                            new UserSelectFragmentDialog.OnOkHandle() {
                                @Override
                                public void select(List<UserItem> users) {
                                    type_3_users.clear();
                                    type_3_users.addAll(users);
                                    setText(tvAdjustApplyUser, getUsers(type_3_users));
                                }
                            });
                }

                break;
            case R.id.rl_purchaseUser:

                if (HelpUtils.isEffectiveClick()) {
                    new UserSelectFragmentDialog().show(type_4_users, all_users,
                            false, getSupportFragmentManager(),
                            new UserSelectFragmentDialog.OnOkHandle() {
                                @Override
                                public void select(List<UserItem> users) {
                                    type_4_users.clear();
                                    type_4_users.addAll(users);
                                    setText(tvPurchaseUser, getUsers(type_4_users));

                                }
                            });


                }

                break;
            case R.id.rl_orderUser:

                if (HelpUtils.isEffectiveClick()) {
                    new UserSelectFragmentDialog().show(type_5_users, all_users,
                            false, getSupportFragmentManager(),
                            new UserSelectFragmentDialog.OnOkHandle() {
                                @Override
                                public void select(List<UserItem> users) {
                                    type_5_users.clear();
                                    type_5_users.addAll(users);
                                    setText(tvOrderUser, getUsers(type_5_users));

                                }
                            });


                }
                break;
            case R.id.rl_consigneeUser:

                if (HelpUtils.isEffectiveClick()) {
                    new UserSelectFragmentDialog().show(type_6_users, all_users,
                            false, getSupportFragmentManager(),
                            new UserSelectFragmentDialog.OnOkHandle() {
                                @Override
                                public void select(List<UserItem> users) {
                                    type_6_users.clear();
                                    type_6_users.addAll(users);
                                    setText(tvConsigneeUser, getUsers(type_6_users));

                                }
                            });

                }
                break;

            case R.id.rl_status:

                if (HelpUtils.isEffectiveClick()) {

                    // The id strings "0" to "3" are the status codes. They are parsed to int on
                    // selection and sent as status.
                    List<SelecterItem> list = new ArrayList<>();
                    list.add(new SelecterItem("未开工", "0"));
                    list.add(new SelecterItem("施工中", "1"));
                    list.add(new SelecterItem("停工", "2"));
                    list.add(new SelecterItem("完工", "3"));


                    HelpUtils.showListSelectDialog(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            tvStatus.setText(list.get(position).getName());
                            // Setting status here clears the -1 sentinel, which is what lets
                            // doCheckForm pass the status check.
                            status = Integer.parseInt(list.get(position).getId());
                        }
                    });
                }

                break;
        }
    }

    /**
     * Sets up the date picker, fills in the project manager and attaches the contract-total
     * watcher. It needs the views to be bound already.
     */
    public void initView() {

        initDatePiceer();

        // The project manager is fixed to the logged-in user. doCheckForm likewise adds this
        // user's id with role 1 without any picker.
        tvPrjectManager.setText(AppUserInfo.getInstance().userInfo.nickName);
        tvPrjectManager.setTag(AppUserInfo.getInstance().userInfo.userId);
        tvAdjustUser.setTag(AppUserInfo.getInstance().userInfo.userId);
        tvAdjustApplyUser.setTag(AppUserInfo.getInstance().userInfo.userId);
        tvPurchaseUser.setTag(AppUserInfo.getInstance().userInfo.userId);
        tvOrderUser.setTag(AppUserInfo.getInstance().userInfo.userId);
        tvConsigneeUser.setTag(AppUserInfo.getInstance().userInfo.userId);
        etContractMoneySum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {//限制小数点后只能有2位小数
                // Runs after every edit. It keeps the total at no more than two decimals and then
                // refreshes the budget amounts and profit.
                String temp = etContractMoneySum.getText().toString();

                // A leading dot is dropped, so ".5" becomes "5". This setText fires the watcher
                // again, and that nested run calls calcMoney too.
                if (temp.startsWith(".")) {
                    etContractMoneySum.setText(temp.substring(1));

                } else if (temp.contains(".") && !temp.endsWith(".")) {

                    // split takes a regular expression, so the dot is escaped. Without the escape
                    // the pattern would match every character.
                    String[] ss = temp.split("\\.");

                    // For "12.345" the parts are "12" and "345", and the text is reset to "12.34".
                    // Two decimals or fewer are left untouched.
                    if (ss[1].length() > 2) {
                        //如果.后有两位以上数字，那么截取前两位
                        etContractMoneySum.setText(ss[0] + "." + ss[1].substring(0, 2));
                    }


                }

                // Runs on every change, even when the text was not rewritten, so the derived
                // amounts always follow the current total.
                calcMoney();

            }
        });
    }

    /**
     * Recomputes the material and labour amounts from their percentage tags and the contract
     * total, then shows total minus both as the anticipated profit.
     */
    private void calcMoney() {
        String toatl = etContractMoneySum.getText().toString();
        // With no usable number, all three derived labels are blanked. The rate tags stay set, so
        // the amounts come back once a total is typed again.
        if (toatl.length() == 0 || toatl.equals(".")) {
            tvMaterialRate.setText("");
            tvManRate.setText("");
            tvAnticipatedProfit.setText("");

        } else {
            // A trailing dot such as "300." would still parse, but the dots are removed before
            // parsing; otherwise this branch computes the same way as the else branch.
            if (toatl.endsWith(".")) {
                toatl = toatl.replaceAll("\\.", "");
                double profit = 0; //预计利润
                double materialRate = 0; //材料预算金额
                double manRate = 0;  //人工预算金额

                if (tvMaterialRate.getTag() != null) {
                    // The tag is a whole percentage. A tag of 40 with a total of 10000 gives 40 *
                    // 10000 / 100 = 4000.
                    materialRate = (int) tvMaterialRate.getTag() * Double.parseDouble(toatl) / 100;
                    tvMaterialRate.setText(HelpUtils.formatMoney(materialRate) + " (" + tvMaterialRate.getTag() + "%" + ")");
                }
                if (tvManRate.getTag() != null) {
                    // A rate without a tag counts as 0, so profit is computed from whichever rates
                    // have been chosen.
                    manRate = (int) tvManRate.getTag() * Double.parseDouble(toatl) / 100;
                    tvManRate.setText(HelpUtils.formatMoney(manRate) + " (" + tvManRate.getTag() + "%" + ")");
                }

                // With a total of 10000, material at 40% and labour at 30%, profit is 10000 - 4000
                // - 3000 = 3000.
                profit = Double.parseDouble(toatl) - materialRate - manRate;

                tvAnticipatedProfit.setText(HelpUtils.formatMoney(profit));
                // Positive, negative and zero profit each get their own text color.
                if (profit > 0) {
                    tvAnticipatedProfit.setTextColor(Color.parseColor("#34BA04")); //正数

                } else if (profit < 0) {
                    tvAnticipatedProfit.setTextColor(Color.parseColor("#FF3639"));

                } else {
                    tvAnticipatedProfit.setTextColor(Color.parseColor("#333333"));
                }

            } else {

                // Normal case with no trailing dot: the same computation on the total exactly as
                // typed.
                double profit = 0; //预计利润
                double materialRate = 0; //材料预算金额
                double manRate = 0;  //人工预算金额

                if (tvMaterialRate.getTag() != null) {
                    materialRate = (int) tvMaterialRate.getTag() * Double.parseDouble(toatl) / 100;
                    tvMaterialRate.setText(HelpUtils.formatMoney(materialRate) + " (" + tvMaterialRate.getTag() + "%" + ")");
                }
                if (tvManRate.getTag() != null) {
                    manRate = (int) tvManRate.getTag() * Double.parseDouble(toatl) / 100;
                    tvManRate.setText(HelpUtils.formatMoney(manRate) + " (" + tvManRate.getTag() + "%" + ")");
                }

                profit = Double.parseDouble(toatl) - materialRate - manRate;

                tvAnticipatedProfit.setText(HelpUtils.formatMoney(profit));

                if (profit > 0) {
                    tvAnticipatedProfit.setTextColor(Color.parseColor("#34BA04")); //正数

                } else if (profit < 0) {
                    tvAnticipatedProfit.setTextColor(Color.parseColor("#FF3639"));

                } else {
                    tvAnticipatedProfit.setTextColor(Color.parseColor("#333333"));
                }
            }
        }
    }


    /**
     * Joins the nicknames with commas and no spaces, for example A, B, C → "A,B,C". A null or
     * empty list gives "".
     */
    private String getUsers(List<UserItem> items) {
        String name = "";
        if (items != null && items.size() > 0) {

            for (int i = 0; i < items.size(); i++) {
                name += items.get(i).nickName;

                if (i != items.size() - 1) {
                    name += ",";
                }
            }
        }
        return name;

    }


    /**
     * Validates the form in a fixed order, shows a toast for the first missing or invalid field
     * and stops. If everything passes, it builds the request and submits the project.
     */
    private void doCheckForm() {
        // Typed fields are trimmed, so input made only of spaces counts as empty.
        String projectName = etProjectName.getText().toString().trim();
        String projectCode = etProjectCode.getText().toString().trim();
        String partaName = etPartaName.getText().toString().trim();
        String projectSummary = etProjectSummary.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String contractStartTime = tvContractStartTime.getText().toString().trim();
        String contractEndTime = tvContractEndTime.getText().toString().trim();
        String contractMoneySum = etContractMoneySum.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();


        if (projectName.length() == 0) {
            RxToast.showToast("请输入项目名称");
            return;
        }


        if (projectSummary.length() == 0) {
            RxToast.showToast("请输入项目介绍");
            return;
        }

        if (projectCode.length() == 0) {
            RxToast.showToast("请输入项目编号");
            return;
        }
        if (partaName.length() == 0) {
            RxToast.showToast("请输入甲方名称");
            return;
        }

        // All three codes are set together by the region picker. If any one is missing, the
        // address counts as not chosen.
        if (TextUtils.isEmpty(provinceCode)
                || TextUtils.isEmpty(cityCode)
                || TextUtils.isEmpty(regionCode)) {
            RxToast.showToast("请选择项目地址");
            return;
        }

        if (address.length() == 0) {
            RxToast.showToast("请输入详细地址");
            return;
        }

        // -1 is the value status holds until a status is picked from the dialog.
        if (status == -1) {
            RxToast.showToast("请选择项目状态");
            return;
        }

        if (contractStartTime.length() == 0) {
            RxToast.showToast("请选择合同开工时间");
            return;
        }

        if (contractEndTime.length() == 0) {
            RxToast.showToast("请选择合同竣工时间");
            return;
        }


        if (contractMoneySum.length() == 0) {
            RxToast.showToast("请输入合同总价");
            return;
        }

        // Only checks that the total parses. The value itself is sent as the original string under
        // contractMoneySum.
        try {
            Double.parseDouble(contractMoneySum);
        } catch (Exception e) {
            RxToast.showToast("请输入合同总价");
            return;
        }


        // The percentage tags are sent as-is (Integer objects set by the rate dialogs). null means
        // that rate was never confirmed.
        Object materialRate = tvMaterialRate.getTag();
        Object manRate = tvManRate.getTag();

        if (materialRate == null) {
            RxToast.showToast("请选择材料预算");
            return;
        }

        if (manRate == null) {
            RxToast.showToast("请选择人工预算");
            return;
        }


        // These are the names shown in the three option pickers. Nothing picked leaves the text
        // empty.
        String payType = tvPayType.getText().toString();
        String offerRequirement = tvOfferRequirement.getText().toString();
        String invoiceRequirement = tvInvoiceRequirement.getText().toString();

        if (payType.length() == 0) {
            RxToast.showToast("请选择支付方式");
            return;
        }

        if (offerRequirement.length() == 0) {
            RxToast.showToast("请选择报价要求");
            return;
        }

        if (invoiceRequirement.length() == 0) {
            RxToast.showToast("请选择发票要求");
            return;
        }


        // Every role from 2 to 6 needs at least one user before the form can be submitted.
        if (type_2_users.size() == 0) {
            RxToast.showToast("请选择核量人");
            return;
        }

        if (type_3_users.size() == 0) {
            RxToast.showToast("请选择核量审核人");
            return;
        }

        if (type_4_users.size() == 0) {
            RxToast.showToast("请选择中标采购员");
            return;
        }

        if (type_5_users.size() == 0) {
            RxToast.showToast("请选择下单员");
            return;
        }


        if (type_6_users.size() == 0) {
            RxToast.showToast("请选择收货人");
            return;
        }


        // Each entry pairs a user id with a role code. Someone chosen for several roles appears
        // once per role. The logged-in user always comes first, as role 1.
        List<UserSelItem> userCodeList = new ArrayList<>();
        userCodeList.add(new UserSelItem(AppUserInfo.getInstance().userInfo.userId, 1));

        //  1-项目经理 2-核量人 3-核量审核人 4-中标采购员 5-下单员 6-收货人

        for (UserItem userItem : type_2_users) {
            userCodeList.add(new UserSelItem(userItem.userId, 2));
        }

        for (UserItem userItem : type_3_users) {
            userCodeList.add(new UserSelItem(userItem.userId, 3));
        }
        for (UserItem userItem : type_4_users) {
            userCodeList.add(new UserSelItem(userItem.userId, 4));
        }
        for (UserItem userItem : type_5_users) {
            userCodeList.add(new UserSelItem(userItem.userId, 5));
        }
        for (UserItem userItem : type_6_users) {
            userCodeList.add(new UserSelItem(userItem.userId, 6));
        }


        // The progress dialog is shown only once validation has passed, just before the request
        // goes out.
        showProgressDialog();

        // The map keys become the JSON field names, and the values keep their Java types (strings,
        // Integer tags, int status and the list of UserSelItem).
        Map<String, Object> map = new HashMap<>();
        map.put("projectName", projectName);
        map.put("projectSummary", projectSummary);
        map.put("projectCode", projectCode);
        map.put("partaName", partaName);
        map.put("provinceCode", provinceCode);
        map.put("cityCode", cityCode);
        map.put("regionCode", regionCode);
        map.put("address", address);
        map.put("contractStartTime", contractStartTime);
        map.put("contractEndTime", contractEndTime);
        map.put("contractMoneySum", contractMoneySum);
        map.put("materialRate", materialRate);
        map.put("manRate", manRate);
        map.put("payType", payType);
        map.put("offerRequirement", offerRequirement);
        map.put("invoiceRequirement", invoiceRequirement);
        map.put("remark", remark);
        map.put("status", status);
        map.put("projectPersonList", userCodeList);

        // Gson serializes the map directly, and the result is sent as an application/json body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        NetTool.getApi().createProject(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {

                    @Override
                    public void onData(BaseResponse response) {
                        dismissProgressDialog();
                        // Only a successful response posts CreateProjectEvent for other screens
                        // and closes this one. Otherwise the form stays open with its input
                        // intact.
                        if (response.isSuccess()) {
                            RxToast.showToast("项目创建成功");
                            EventBus.getDefault().post(new CreateProjectEvent());
                            finish();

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
     * Creates the shared date picker with a selectable range from 2000-01-01 to 2060-01-01,
     * showing dates only.
     */
    private void initDatePiceer() {
        long beginTimestamp = DateFormatUtils.str2Long("2000-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("2060-01-01", false);

        // The selection callback does nothing. The date text that doCheckForm reads comes from the
        // TextView passed to mDatePicker.show.
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {


            }
        }, beginTimestamp, endTimestamp);


        // The picker cannot be dismissed by tapping outside it or pressing back.
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }


    /**
     * Codes of the chosen province, city and region. Only the region picker callback sets them,
     * and doCheckForm requires all three to be non-empty.
     */
    String provinceCode, cityCode, regionCode;

    /**
     * Opens a three-level province/city/region picker built on the lists in MainApplication. When
     * a region was chosen before, the picker opens on it.
     */
    private void showCitySelect() {

        String provinceCode = this.provinceCode;
        String cityCode = this.cityCode;
        String regionCode = this.regionCode;

        int op1 = 0;
        int op2 = 0;
        int op3 = 0;

        // Preselection is attempted only when all three codes are set. Otherwise the picker starts
        // at index 0 on every level.
        if (!TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(regionCode)) {

            // Finds the province index by code. If no code matches, op1 stays 0.
            for (int i = 0; i < MainApplication.getInstance().options1Items.size(); i++) {
                if (MainApplication.getInstance().options1Items.get(i).getCode().equals(this.provinceCode)) {
                    op1 = i;
                    break;
                }
            }

            // The cities searched are the ones under the province found above. For example, if the
            // province matched at index 3, the search runs over options2Items.get(3).
            for (int i = 0; i < MainApplication.getInstance().options2Items.get(op1).size(); i++) {
                if (MainApplication.getInstance().options2Items.get(op1).get(i).getCode().equals(this.cityCode)) {
                    op2 = i;
                    break;
                }
            }

            // Searches the regions under the chosen province and city in the same way; without a
            // match, op3 stays 0.
            for (int i = 0; i < MainApplication.getInstance().options3Items.get(op1).get(op2).size(); i++) {
                if (MainApplication.getInstance().options3Items.get(op1).get(op2).get(i).getCode().equals(this.regionCode)) {
                    op3 = i;
                    break;
                }
            }
        }


        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {


                // Each level falls back to "" when the data for that level is empty, so the
                // selection callback does not index into an empty list.
                String province = MainApplication.getInstance().options1Items.size() > 0
                        ?
                        MainApplication.getInstance().options1Items.get(options1).getPickerViewText()
                        : "";



                // Writing the field rather than a local is what lets doCheckForm see the chosen
                // codes. An empty data set leaves "" and the address check fails.
                CreateProjectActivity.this.provinceCode = MainApplication.getInstance().options1Items.size() > 0
                        ?
                        MainApplication.getInstance().options1Items.get(options1).getCode()
                        : "";


                String city = MainApplication.getInstance().options2Items.size() > 0
                        &&
                        MainApplication.getInstance().options2Items.get(options1).size() > 0

                        ?


                        MainApplication.getInstance().options2Items.get(options1).get(options2).getName()

                        : "";

                CreateProjectActivity.this.cityCode = MainApplication.getInstance().options2Items.size() > 0
                        &&
                        MainApplication.getInstance().options2Items.get(options1).size() > 0

                        ?


                        MainApplication.getInstance().options2Items.get(options1).get(options2).getCode()

                        : "";

                String region = MainApplication.getInstance().options3Items.size() > 0
                        &&
                        MainApplication.getInstance().options3Items.get(options1).size() > 0
                        &&
                        MainApplication.getInstance().options3Items.get(options1).get(options2).size() > 0
                        ?


                        MainApplication.getInstance().options3Items.get(options1).get(options2).get(options3).getName()

                        : "";


                CreateProjectActivity.this.regionCode = MainApplication.getInstance().options3Items.size() > 0
                        &&
                        MainApplication.getInstance().options3Items.get(options1).size() > 0
                        &&
                        MainApplication.getInstance().options3Items.get(options1).get(options2).size() > 0
                        ?
                        MainApplication.getInstance().options3Items.get(options1).get(options2).get(options3).getCode()
                        : "";



                // The label joins the three names with spaces. Only the codes are submitted, not
                // this text.
                tvProjectAddress.setText(province + " " + city + " " + region);
            }
        })

                .setTitleText("城市选择")
                .isRestoreItem(true)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(op1, op2, op3)
                .build();


        // All three levels are handed to the picker together, so picking a province narrows the
        // city and region columns.
        pvOptions.setPicker(MainApplication.getInstance().options1Items, MainApplication.getInstance().options2Items, MainApplication.getInstance().options3Items);
        pvOptions.show();
    }
}
