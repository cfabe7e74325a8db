/*
 * Builds a form for placing an order against a detail item given by the launching intent, then
 * posts it as JSON through NetTool's addOrder call. Views are bound with ButterKnife. The price
 * and quantity watchers keep the tvTotal preview current through calcMoney. Pictures go through
 * pick (Matisse), compress (Luban) and upload (Qiniu) before their remote keys are stored in imgs.
 * The province, city and region codes start from the intent and are replaced by the city picker.
 * doCheck reads all of this state, checks it in a fixed order and submits. A successful submit
 * posts an AddOrderEvent and closes the screen.
 */
package store.zootopia.app.activity.owner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.JsonBean;
import store.zootopia.app.bean.QiniuTokenResp;
import store.zootopia.app.event.AddOrderEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.utils.MyGlideEngine;
import store.zootopia.app.view.date_select.CustomDatePicker;
import store.zootopia.app.view.date_select.DateFormatUtils;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddOrderActivity extends BaseActivity {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_submit)
    MediumBoldTextView tvSubmit;
    @BindView(R.id.et_contactName)
    EditText etContactName;
    @BindView(R.id.et_contactPhone)
    EditText etContactPhone;
    @BindView(R.id.et_actMoney)
    EditText etActMoney;
    @BindView(R.id.tv_NoOrderSum)
    MediumBoldTextView tvNoOrderSum;
    @BindView(R.id.tv_wDeliveryNumSum)
    MediumBoldTextView tvWDeliveryNumSum;
    @BindView(R.id.tv_orderNumSum)
    MediumBoldTextView tvOrderNumSum;
    @BindView(R.id.et_orderNum)
    EditText etOrderNum;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.rl_deliveryTime)
    RelativeLayout rlDeliveryTime;
    @BindView(R.id.tv_deliveryTime)
    TextView tvDeliveryTime;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.rl_img_list)
    RecyclerView rlImgList;
    /**
     * Adapter over imgs. Its click callback reports a position and a type; type 1 removes that
     * entry and any other type opens the picture picker.
     */
    ProjectImageListAdapter mImgListAdapter;

    private CustomDatePicker mDatePicker;
    String detailId;
    /**
     * Request code passed to Matisse and carried through zipImg and uploadImg. onActivityResult
     * and the upload handler act only when they see this value.
     */
    public static final int SELECT_PROJECT_OFFER = 3309;


    /**
     * Start as the intent's codes and are replaced when the city picker confirms. doCheck requires
     * all three to be non-empty, and showCitySelect uses them to preselect the current choice.
     */
    String provinceCode;
    String cityCode;
    String regionCode;

    /**
     * Grid data. It normally ends with one placeholder ImgItem(null, null, false), which is the
     * add button. Uploaded pictures are inserted before it, and it is dropped once three pictures
     * are present.
     */
    List<ImgItem> imgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_add_order);
        // Binding must come before initView, which reads the bound views. Starting the token
        // request here gives it time to finish before the user uploads anything.
        ButterKnife.bind(this);
        detailId = getIntent().getStringExtra("detailId");
        initView();
        getQiniuKey();
        initDatePiceer();
    }

    /**
     * The picker allows dates from 2000-01-01 to 2060-01-01. Its callback ignores the timestamp,
     * and doCheck reads the delivery time from the text of tvDeliveryTime, which is the view
     * handed to show().
     */
    private void initDatePiceer() {
        long beginTimestamp = DateFormatUtils.str2Long("2000-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("2060-01-01", false);
        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    private void initView() {

        mImgListAdapter = new ProjectImageListAdapter(mContext, imgs);
        rlImgList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlImgList.setAdapter(mImgListAdapter);
        mImgListAdapter.setOnItemClick(new ProjectImageListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position, int type) {
                // After a removal, a placeholder is appended only if the new last entry is a real
                // picture, that is, the list had been full with no add button. Removing from a
                // list that still ends in the placeholder leaves exactly one placeholder.
                if (type == 1) {
                    imgs.remove(position);
                    if (!TextUtils.isEmpty(imgs.get(imgs.size() - 1).localPath)) {
                        imgs.add(new ImgItem(null, null, false));
                    }
                    mImgListAdapter.notifyDataSetChanged();
                } else {
                    selectUploadFile(SELECT_PROJECT_OFFER);
                }
            }
        });
        // Seeds the grid with the add-button placeholder, so an empty form shows one tappable
        // cell.
        imgs.add(new ImgItem(null, null, false));
        mImgListAdapter.notifyDataSetChanged();

        // The three purchase counts are display-only and come from the launching intent. They are
        // not checked against the quantity entered.
        tvOrderNumSum.setText("采购数量: " + HelpUtils.formatNoPoint(getIntent().getStringExtra("expectNum")));
        tvNoOrderSum.setText("未下单数: " + HelpUtils.formatNoPoint(getIntent().getStringExtra("waitNumSum")));
        tvWDeliveryNumSum.setText("已下单数: " + HelpUtils.formatNoPoint(getIntent().getStringExtra("orderNumSum")));
        etOrderNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = etOrderNum.getText().toString();
                // A leading dot is dropped, so ".5" becomes "5". setText fires this watcher again
                // with the new text before the outer call reaches calcMoney.
                if (text.startsWith(".")) {
                    etOrderNum.setText(text.substring(1));
                }
                calcMoney();
            }
        });
        etActMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = etActMoney.getText().toString();
                if (text.startsWith(".")) {
                    etActMoney.setText(text.substring(1));
                } else {
                    // 小数点后最多保留两位
                    if (text.contains(".") && !text.endsWith(".")) {
                        // Keeps at most two decimals. For example, "3.456" splits into "3" and
                        // "456" and is rewritten as "3.45". The rewrite re-enters this watcher,
                        // which then passes unchanged and recalculates, so calcMoney runs twice.
                        String[] parts = text.split("\\.");
                        if (parts[1].length() > 2) {
                            etActMoney.setText(parts[0] + "." + parts[1].substring(0, 2));
                        }
                    }
                }
                calcMoney();
            }
        });

        // The contact fields are prefilled from the logged-in user but stay editable. doCheck
        // submits whatever they contain, without validation.
        setText(etContactName, AppUserInfo.getInstance().userInfo.nickName);
        setText(etContactPhone, AppUserInfo.getInstance().userInfo.phonenumber);

        provinceCode = getIntent().getStringExtra("provinceCode");
        cityCode = getIntent().getStringExtra("cityCode");
        regionCode = getIntent().getStringExtra("regionCode");

        // "pcr" is the province/city/region label shown in tvAddress. doCheck joins it with the
        // street address typed into etAddress.
        String pcr = getIntent().getStringExtra("pcr");
        setText(tvAddress, pcr);
        String address = getIntent().getStringExtra("address");
        setText(etAddress, address);
    }

    /**
     * Shows "¥ 0" while either field is empty or only a dot. Otherwise it multiplies price by
     * quantity and formats the result with HelpUtils.formatMoney.
     */
    private void calcMoney() {
        String actMoney = etActMoney.getText().toString();
        String count = etOrderNum.getText().toString();
        if (actMoney.length() == 0 || actMoney.equals(".")) {
            tvTotal.setText("¥ 0");
        } else if (count.length() == 0 || count.equals(".")) {
            tvTotal.setText("¥ 0");
        } else {
            // A trailing dot would be part of the parsed text, so in this branch a trailing dot is
            // removed from both strings before parsing. For example, "12." and "3" become 12 × 3 =
            // 36.
            if (actMoney.endsWith(".") || count.endsWith(".")) {
                String am = actMoney.replaceAll("\\.$", "");
                String cot = count.replaceAll("\\.$", "");
                double money = Double.parseDouble(am) * Double.parseDouble(cot);
                tvTotal.setText(HelpUtils.formatMoney(money));
            } else {
                double money = Double.parseDouble(actMoney) * Double.parseDouble(count);
                tvTotal.setText(HelpUtils.formatMoney(money));
            }
        }
    }

    /**
     * The picker opens only when read storage, write storage and camera are all granted. Otherwise
     * the permissions are requested with request code 1 and this call opens nothing, so the user
     * has to tap again.
     */
    private void selectUploadFile(int type) {
        try {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                // Exactly one image can be chosen, and the camera is offered as well. The result
                // comes back to onActivityResult under the given request code.
                Matisse.from(AddOrderActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(1)
                        .capture(true)
                        .captureStrategy(
                                new CaptureStrategy(true, "com.app.bee.fileprovider"))
                        .imageEngine(new MyGlideEngine())
                        .forResult(type);
            } else {
                ActivityCompat.requestPermissions(AddOrderActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if ((requestCode == SELECT_PROJECT_OFFER) && resultCode == RESULT_OK) {
            // This local list shadows the field imgs. It holds the picked file paths, and only the
            // first is used because maxSelectable is 1.
            List<String> imgs = Matisse.obtainPathResult(data);
            if (imgs != null && imgs.size() > 0) {
                zipImg(imgs.get(0), requestCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The compressed copy is written into the source image's directory. Only on success does the
     * upload start with the compressed path, and a failure just shows a toast, leaving the grid
     * unchanged.
     */
    private void zipImg(String path, final int code) {
        Luban.with(mContext)
                .load(new File(path))                     //传人要压缩的图片
                .ignoreBy(1)                                  //忽略不压缩图片的大小
                .setTargetDir(new File(path).getParent())                        //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后上传压缩后的图片文件
                        String path = file.getPath();
                        uploadImg(code, path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        RxToast.showToast("图片处理失败，请重试");
                    }
                }).launch();
    }


    /**
     * Reads the token that getQiniuKey stored on MainApplication, so an upload depends on that
     * request having succeeded first. The progress dialog shown here is dismissed in the
     * completion handler on every outcome.
     */
    public void uploadImg(int code, String img_path) {
        showProgressDialog();
        Configuration config = MainApplication.getInstance().initQiniu();
        final UploadManager uploadManager = new UploadManager(config);
        //上传的文件
        File file = new File(img_path);
        String key = img_path.substring(img_path.lastIndexOf("/") + 1);
        UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // A failed upload closes the dialog and shows a toast. A successful one stores
                // both the local path and the "key" from the server response; that key is what
                // doCheck sends as the attachment.
                if (info.isOK()) {
                    try {
                        if (code == SELECT_PROJECT_OFFER) {
                            // Inserts before the trailing placeholder. For example, two pictures
                            // plus the placeholder have size 3; after the insert the size is 4, so
                            // index 3 (the placeholder) is removed and the grid is capped at three
                            // pictures.
                            imgs.add(imgs.size() - 1, new ImgItem(img_path, res.getString("key"), true));
                            if (imgs.size() == 4) {
                                imgs.remove(3);
                            }
                            mImgListAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        RxToast.showToast("图片上传失败，请重试");
                    }
                } else {
                    RxToast.showToast("图片上传失败，请重试");
                }
                dismissProgressDialog();
            }
        };
        //第一个参数上传文件地址，第二个参数上传后key值，第三个参数是七牛token，第四个是执行完成后的动作
        uploadManager.put(file, null, MainApplication.getInstance().mQiniuToken, upCompletionHandler, null);
    }


    /**
     * Validates the form in a fixed order and stops at the first failure with a toast, sending
     * nothing. Only when every check passes does it build the JSON body and call addOrder.
     */
    private void doCheck() {

        String detailId = this.detailId;
        String contactName = etContactName.getText().toString();
        String contactPhone = etContactPhone.getText().toString();
        String actMoney = etActMoney.getText().toString();
        String orderNum = etOrderNum.getText().toString();
        String deliveryTime = tvDeliveryTime.getText().toString();
        String address = etAddress.getText().toString().trim();
        String remark = etRemark.getText().toString();
        String attachmentUrl = "";

        // Joins the remote keys of uploaded pictures with commas and skips the placeholder, whose
        // netPath is empty. Keys a and b give ",a,b", which is trimmed to "a,b"; with no pictures
        // the value stays an empty string.
        for (int i = 0; i < imgs.size(); i++) {
            if (!TextUtils.isEmpty(imgs.get(i).netPath)) {
                attachmentUrl += "," + imgs.get(i).netPath;
            }
        }
        if (attachmentUrl.startsWith(",")) {
            attachmentUrl = attachmentUrl.substring(1);
        }

        if (actMoney.length() == 0) {
            RxToast.showToast("请输入下单价格");
            return;
        }
        // Price and quantity must each parse as a double. The raw text, not the parsed number, is
        // what goes into the request.
        try {
            Double.parseDouble(actMoney);
        } catch (Exception e) {
            e.printStackTrace();
            RxToast.showToast("请输入下单价格");
            return;
        }

        if (orderNum.length() == 0) {
            RxToast.showToast("请输入下单数量");
            return;
        }
        try {
            Double.parseDouble(orderNum);
        } catch (Exception e) {
            e.printStackTrace();
            RxToast.showToast("请输入下单数量");
            return;
        }

        if (deliveryTime.length() == 0) {
            RxToast.showToast("请选择发货时间");
            return;
        }
        // These fields start from the intent and then come from the picker, which sets an empty
        // string for a level it could not resolve. Any empty level blocks submission.
        if (provinceCode.length() == 0 || cityCode.length() == 0 || regionCode.length() == 0) {
            RxToast.showToast("请选择送货城市");
            return;
        }

        if (address.length() == 0) {
            RxToast.showToast("请输入详细地址");
            return;
        }
        if (deliveryTime.length() == 0) {
            RxToast.showToast("请选择发货时间");
            return;
        }

        // tvAddress holds names separated by spaces, for example "A B C", so every space is
        // stripped from the joined address. That also removes spaces the user typed in the
        // detailed address.
        String deliveryAddr = tvAddress.getText().toString() + address;
        deliveryAddr = deliveryAddr.replaceAll(" ", "");

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("contactName", contactName);
        map.put("contactPhone", contactPhone);
        map.put("detailId", detailId);
        map.put("actMoney", actMoney);
        map.put("orderNum", orderNum);
        map.put("deliveryTime", deliveryTime);
        map.put("deliveryAddr", deliveryAddr);
        map.put("attachmentUrl", attachmentUrl);
        map.put("remark", remark);
        // The map is serialised with Gson and sent as an application/json body. Every value is a
        // string as read from the views.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        showProgressDialog();
        // Work runs on the io scheduler and the result is delivered on the main thread, so the
        // callbacks can touch views and finish the activity.
        NetTool.getApi().addOrder(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse data) {
                        dismissProgressDialog();
                        if (data.isSuccess()) {
                            RxToast.showToast("下单成功");
                            // Other screens subscribed to AddOrderEvent are notified before this
                            // activity closes.
                            EventBus.getDefault().post(new AddOrderEvent());
                            finish();
                        } else {
                            RxToast.showToast("下单订货失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("下单订货失败，请重试");
                    }
                });
    }


    /**
     * 获取七牛token
     */
    private void getQiniuKey() {
        // The token is kept on the MainApplication singleton rather than in this activity. A
        // failed response leaves any earlier token in place.
        NetTool.getApi().getQiniuToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<QiniuTokenResp>>() {
                    @Override
                    public void onData(BaseResponse<QiniuTokenResp> data) {
                        if (data.isSuccess()) {
                            MainApplication.getInstance().mQiniuToken = data.data.qiniuToken;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Every action except close runs only when HelpUtils.isEffectiveClick() returns true.
     */
    @OnClick({R.id.rl_close, R.id.tv_submit, R.id.rl_address, R.id.rl_deliveryTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_address:
                if (HelpUtils.isEffectiveClick())
                    showCitySelect();
                break;
            case R.id.rl_deliveryTime:
                if (HelpUtils.isEffectiveClick())
                    mDatePicker.show(tvDeliveryTime);
                break;
            case R.id.tv_submit:
                if (HelpUtils.isEffectiveClick())
                    doCheck();
                break;
        }
    }

    /**
     * Finds the positions of the current codes in MainApplication's three-level lists so the
     * picker opens on them. Each position stays 0 when its code is not found, and all three stay 0
     * unless every code is non-empty.
     */
    private void showCitySelect() {
        String provinceCode = this.provinceCode;
        String cityCode = this.cityCode;
        String regionCode = this.regionCode;
        int sp = 0;
        int sc = 0;
        int sr = 0;

        // 定位当前已选省市区在列表中的位置
        if (!TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(regionCode)) {
            for (int i = 0; i < MainApplication.getInstance().options1Items.size(); i++) {
                if (MainApplication.getInstance().options1Items.get(i).getCode().equals(this.provinceCode)) {
                    sp = i;
                    break;
                }
            }
            // The city list is taken from the province row found above, and the region list from
            // that province and city. A code missing at one level therefore falls back to the
            // first entry of the row picked so far.
            for (int i = 0; i < MainApplication.getInstance().options2Items.get(sp).size(); i++) {
                if (MainApplication.getInstance().options2Items.get(sp).get(i).getCode().equals(this.cityCode)) {
                    sc = i;
                    break;
                }
            }
            for (int i = 0; i < MainApplication.getInstance().options3Items.get(sp).get(sc).size(); i++) {
                if (MainApplication.getInstance().options3Items.get(sp).get(sc).get(i).getCode().equals(this.regionCode)) {
                    sr = i;
                    break;
                }
            }
        }

        // On confirm, the three codes are written back to the fields that doCheck reads, and the
        // names are joined with spaces into tvAddress. Each level falls back to an empty name and
        // code when its list is empty.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String provinceName = MainApplication.getInstance().options1Items.size() > 0 ? MainApplication.getInstance().options1Items.get(options1).getPickerViewText() : "";
                AddOrderActivity.this.provinceCode = MainApplication.getInstance().options1Items.size() > 0 ? MainApplication.getInstance().options1Items.get(options1).getCode() : "";
                String cityName = MainApplication.getInstance().options2Items.size() > 0
                        && MainApplication.getInstance().options2Items.get(options1).size() > 0 ?
                        MainApplication.getInstance().options2Items.get(options1).get(options2).getName() : "";
                AddOrderActivity.this.cityCode = MainApplication.getInstance().options2Items.size() > 0
                        && MainApplication.getInstance().options2Items.get(options1).size() > 0 ?
                        MainApplication.getInstance().options2Items.get(options1).get(options2).getCode() : "";
                String regionName = MainApplication.getInstance().options3Items.size() > 0
                        && MainApplication.getInstance().options3Items.get(options1).size() > 0
                        && MainApplication.getInstance().options3Items.get(options1).get(options2).size() > 0
                        ? MainApplication.getInstance().options3Items.get(options1).get(options2).get(options3).getName()
                        : "";
                AddOrderActivity.this.regionCode = MainApplication.getInstance().options3Items.size() > 0
                        && MainApplication.getInstance().options3Items.get(options1).size() > 0
                        && MainApplication.getInstance().options3Items.get(options1).get(options2).size() > 0
                        ? MainApplication.getInstance().options3Items.get(options1).get(options2).get(options3).getCode()
                        : "";

                tvAddress.setText(provinceName + " " + cityName + " " + regionName);
            }
        })
                .setTitleText("城市选择")
                .isRestoreItem(true)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setSelectOptions(sp, sc, sr)
                .build();
        // The three lists must share the nesting of the indices used above: provinces, then cities
        // per province, then regions per province and city.
        pvOptions.setPicker(MainApplication.getInstance().options1Items, MainApplication.getInstance().options2Items, MainApplication.getInstance().options3Items);//三级选择器
        pvOptions.show();
    }
}
