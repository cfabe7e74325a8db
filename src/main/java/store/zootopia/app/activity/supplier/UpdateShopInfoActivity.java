/*
 * Edits a supplier's shop: a name, a province/city/region chosen in a three-level picker built
 * from MainApplication's option lists, a detailed address and an introduction. The picker callback
 * stores the three region codes and shows their names. sendFormInfo checks every field, then posts
 * them as JSON to updateCompany using the logged-in user's companyId. On success it posts
 * UpdateUserEvent and closes the screen. Region codes are set only through the picker, so the
 * picker must be used before the form can be submitted.
 */
package store.zootopia.app.activity.supplier;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.event.UpdateUserEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;

/**
 * 供应商门店信息表单
 */
public class UpdateShopInfoActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_address_ssq)
    TextView tvAddressSsq;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.et_shop_introduce)
    EditText etShopIntroduce;

    /**
     * An empty string means "not chosen". sendFormInfo rejects the form while any code is empty,
     * and showCitySelect looks for a preselection only when all three are set.
     */
    String provinceCode = "";
    String cityCode = "";
    String regionCode = "";

    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_shop_update);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        id = getIntent().getStringExtra("ID");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //提交申请
    private void sendFormInfo() {
        // Every field is trimmed, so input made only of spaces counts as empty.
        String name = etName.getText().toString().trim();
        String addressDetail = etAddressDetail.getText().toString().trim();
        String introduce = etShopIntroduce.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            RxToast.showToast("请输入店铺名称");
            return;
        }
        if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(regionCode)) {
            RxToast.showToast("请选择门店所在地");
            return;
        }

        // addressDetail is already trimmed, so this check is the same as an empty-string check.
        if (addressDetail.trim().length() == 0) {
            RxToast.showToast("请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(introduce)) {
            RxToast.showToast("请输入店铺介绍");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The company comes from the logged-in user's info, not from any form field.
        map.put("companyId", AppUserInfo.getInstance().userInfo.companyId);
        map.put("companyName", name);
        map.put("provinceCode", provinceCode);
        map.put("cityCode", cityCode);
        map.put("regionCode", regionCode);
        map.put("address", addressDetail);
        map.put("companySummary", introduce);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        showProgressDialog();
        NetTool.getApi().updateCompany(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse response) {
                        dismissProgressDialog();
                        // Subscribers to UpdateUserEvent get the chance to refresh user data
                        // before this screen closes. A server failure shows the server's message
                        // and leaves the form open.
                        if (response.isSuccess()) {
                            RxToast.showToast("修改成功");
                            EventBus.getDefault().post(new UpdateUserEvent());
                            finish();
                        } else {
                            RxToast.showToast(response.msg);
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


    @OnClick({R.id.rl_close, R.id.ll_address_ssq, R.id.rl_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.ll_address_ssq:
                //防止点击过快弹出多个dialog
                if (HelpUtils.isEffectiveClick()) {
                    showCitySelect();
                }
                break;
            case R.id.rl_ok:
                // The same click guard keeps a fast double tap from submitting the form twice.
                if (HelpUtils.isEffectiveClick()) {
                    sendFormInfo();
                }
                break;
        }
    }

    /**
     * 地区
     */
    private void showCitySelect() {

        // All indices start at 0, so a picker opened with no earlier choice starts at the first
        // entry of each level.
        int option1 = 0, option2 = 0, option3 = 0;
        // Restores the earlier choice one level at a time: find the province index by code, then
        // the city inside that province, then the region inside that city. A code that is not
        // found leaves its index at 0. Example: the province matches index 3 and the city matches
        // nothing, so the region is searched in city 0 of province 3.
        if (provinceCode.length() > 0 && cityCode.length() > 0 && regionCode.length() > 0) {
            out:
            for (int i = 0; i < MainApplication.getInstance().options1Items.size(); i++) {
                if (MainApplication.getInstance().options1Items.get(i).getCode().equals(provinceCode)) {
                    option1 = i;
                    break out;
                }
            }

            out1:
            for (int j = 0; j < MainApplication.getInstance().options2Items.get(option1).size(); j++) {
                if (MainApplication.getInstance().options2Items.get(option1).get(j).getCode().equals(cityCode)) {
                    option2 = j;
                    break out1;
                }
            }

            out2:
            for (int k = 0; k < MainApplication.getInstance().options3Items.get(option1).get(option2).size(); k++) {
                if (MainApplication.getInstance().options3Items.get(option1).get(option2).get(k).getCode().equals(regionCode)) {
                    option3 = k;
                    break out2;
                }
            }
        }
        /**
         * 地区选择器
         **/
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            // Each level checks its list sizes first, so an empty level yields empty name and code
            // strings instead of an out-of-range lookup.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String proName = MainApplication.getInstance().options1Items.size() > 0 ? MainApplication.getInstance().options1Items.get(options1).getPickerViewText() : "";
                provinceCode = MainApplication.getInstance().options1Items.size() > 0 ? MainApplication.getInstance().options1Items.get(options1).getCode() : "";

                String cityName = MainApplication.getInstance().options2Items.size() > 0
                        && MainApplication.getInstance().options2Items.get(options1).size() > 0
                        ? MainApplication.getInstance().options2Items.get(options1).get(options2).getName() : "";
                cityCode = MainApplication.getInstance().options2Items.size() > 0
                        && MainApplication.getInstance().options2Items.get(options1).size() > 0
                        ? MainApplication.getInstance().options2Items.get(options1).get(options2).getCode() : "";


                String regionName = MainApplication.getInstance().options3Items.size() > 0
                        && MainApplication.getInstance().options3Items.get(options1).size() > 0
                        && MainApplication.getInstance().options3Items.get(options1).get(options2).size() > 0
                        ? MainApplication.getInstance().options3Items.get(options1).get(options2).get(options3).getName() : "";
                regionCode = MainApplication.getInstance().options3Items.size() > 0
                        && MainApplication.getInstance().options3Items.get(options1).size() > 0
                        && MainApplication.getInstance().options3Items.get(options1).get(options2).size() > 0
                        ? MainApplication.getInstance().options3Items.get(options1).get(options2).get(options3).getCode() : "";

                // The names are joined with spaces. A level with no data leaves a blank in its
                // place.
                tvAddressSsq.setText(proName + " " + cityName + " " + regionName);

            }
        })

                .setTitleText("城市选择")
                .isRestoreItem(true)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setSelectOptions(option1, option2, option3)
                .build();

        // The picker gets the same static lists that the callback indexes by position, so selected
        // positions map back to the right entries.
        pvOptions.setPicker(MainApplication.options1Items, MainApplication.options2Items, MainApplication.options3Items);//三级选择器

        pvOptions.show();
    }


}
