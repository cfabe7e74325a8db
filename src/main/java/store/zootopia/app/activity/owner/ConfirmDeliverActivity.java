/*
 * Lets the user confirm a delivery as status 2, which requires amount, quantity and arrival date,
 * or mark it as status 4, with up to three photos, and sends the result as one JSON request.
 * Photos go from the Matisse picker to onActivityResult, then Luban compression, then a Qiniu
 * upload that uses the token getQiniuKey stored in MainApplication. Each finished upload is
 * inserted into imgs, the list the grid adapter shares, just before the trailing add-placeholder.
 * On submit, doCheck joins the uploaded keys and sends them with the form fields; on success it
 * posts ConfirmDeliverEvent and closes.
 */
package store.zootopia.app.activity.owner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.bean.QiniuTokenResp;
import store.zootopia.app.event.ConfirmDeliverEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MyGlideEngine;
import store.zootopia.app.view.ProjectDetailFragmentDialog;
import store.zootopia.app.view.ProjectTopInfoView;
import store.zootopia.app.view.date_select.CustomDatePicker;
import store.zootopia.app.view.date_select.DateFormatUtils;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * mContext and the progress dialog helpers come from BaseActivity. The shown code only reads them.
 */
public class ConfirmDeliverActivity extends BaseActivity {


    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.rl_img_list)
    RecyclerView rlImgList;
    ProjectImageListAdapter mImgListAdapter;
    @BindView(R.id.projectTopInfoView)
    ProjectTopInfoView projectTopInfoView;
    @BindView(R.id.rb_status_2)
    RadioButton rbStatus2;
    @BindView(R.id.rb_status_4)
    RadioButton rbStatus4;
    @BindView(R.id.et_actNum)
    EditText etActNum;
    @BindView(R.id.et_actMoney)
    EditText etActMoney;
    @BindView(R.id.tv_consigneeTime)
    TextView tvConsigneeTime;
    @BindView(R.id.rl_consigneeTime)
    RelativeLayout rlConsigneeTime;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.rg_status)
    RadioGroup rgStatus;
    @BindView(R.id.ll_status_2)
    LinearLayout ll_status_2;
    /**
     * Taken from the intent in onCreate and sent unchanged as the deliveryId field of the confirm
     * request.
     */
    String deliveryId;
    /**
     * Passed to Matisse as the request code and checked again in onActivityResult and in the
     * upload callback. A finished upload is added to the list only when this code came through.
     */
    public static final int SELECT_PROJECT_OFFER = 3309;
    /**
     * Holds the uploaded images followed by at most one placeholder item with null paths, which
     * the adapter shows as the add slot. There are never more than three uploaded images: on the
     * third upload the list briefly reaches 4 items, and the placeholder at index 3 is dropped.
     */
    List<ImgItem> imgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_deliver_confirm);
        ButterKnife.bind(this);
        deliveryId = getIntent().getStringExtra("deliveryId");
        initView();
        // Fetched at startup because uploadImg reads MainApplication.mQiniuToken at the moment it
        // runs. An upload started before this request returns uses whatever token is already
        // stored there.
        getQiniuKey();
        initDatePiceer();
    }

    private void initView() {
        mImgListAdapter = new ProjectImageListAdapter(mContext, imgs);
        // Three columns, so three photos plus nothing else, or fewer photos plus the add slot, fit
        // on one row.
        rlImgList.setLayoutManager(new GridLayoutManager(mContext, 3)); //创建布局管理
        rlImgList.setAdapter(mImgListAdapter);
        mImgListAdapter.setOnItemClick(new ProjectImageListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position, int operatorType) {
                // Type 1 is the delete action on a photo. Any other type, including a tap on the
                // placeholder, opens the picker.
                if (operatorType == 1) {
                    imgs.remove(position);
                    // A path on the last item means the list was full and had no placeholder. For
                    // example, removing one of three photos leaves two photos, so a placeholder is
                    // appended again.
                    if (!TextUtils.isEmpty(imgs.get(imgs.size() - 1).localPath)) {
                        imgs.add(new ImgItem(null, null, false));
                    }
                    mImgListAdapter.notifyDataSetChanged();
                } else {
                    selectUploadFile(SELECT_PROJECT_OFFER);
                }
            }
        });
        // Seeds the placeholder so an empty grid still shows an add slot.
        imgs.add(new ImgItem(null, null, false));
        mImgListAdapter.notifyDataSetChanged();

        // The starting intent must carry a "DATA" bundle holding a ProjectItem under "DETAIL". It
        // fills the header and the detail dialog.
        Bundle bundle = getIntent().getBundleExtra("DATA");
        ProjectItem item = (ProjectItem) bundle.getSerializable("DETAIL");
        projectTopInfoView.setData(item);
        projectTopInfoView.setOnLookDetailClick(new ProjectTopInfoView.OnLookDetailClick() {
            @Override
            public void onLookDetailClick() {
                ProjectDetailFragmentDialog dialog = new ProjectDetailFragmentDialog();
                dialog.show(item, getSupportFragmentManager());
            }
        });


        getIntent().getStringExtra("actMoney");


        // The amount, quantity and date section is shown only while status 2 is checked. doCheck
        // likewise validates and sends those fields only in that case.
        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (rbStatus2.isChecked()) {
                    ll_status_2.setVisibility(View.VISIBLE);
                } else {
                    ll_status_2.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * If any of the three permissions is missing, all three are requested under code 1 and the
     * picker is not opened in this call. Otherwise Matisse allows one image, with camera capture
     * as an option.
     */
    private void selectUploadFile(final int requestcode) {
        try {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            } else {
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(1)
                        .capture(true)
                        .captureStrategy(
                                new CaptureStrategy(true, "com.app.bee.fileprovider"))
                        .imageEngine(new MyGlideEngine())
                        .forResult(requestcode);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for this request code are handled. Only the first path is used,
        // which matches maxSelectable(1).
        if (requestCode == SELECT_PROJECT_OFFER && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (mSelected != null
                    && mSelected.size() > 0) {
                String path = mSelected.get(0);
                zipImg(path, SELECT_PROJECT_OFFER);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the compressed copy into the source image's own directory. ignoreBy(1) sets Luban's
     * skip threshold to 1 KB, so nearly every image is compressed. On failure a toast is shown and
     * nothing is uploaded.
     */
    private void zipImg(String path, final int code) {
        Luban.with(mContext)
                .load(new File(path))
                .ignoreBy(1)
                .setTargetDir(new File(path).getParent())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        final String img_path = file.getPath();
                        uploadImg(code, img_path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //当压缩过程出现问题时调用
                        RxToast.showToast("图片处理失败，请重试");

                    }
                }).launch();
    }

    /**
     * The progress dialog shown here is dismissed in complete() on every outcome. With a null key,
     * the stored name comes from the "key" field of Qiniu's response and becomes the item's
     * netPath. A failed upload or a JSONException leaves imgs unchanged.
     */
    public void uploadImg(final int code, final String img_path) {
        showProgressDialog();
        Configuration configuration = MainApplication.initQiniu();
        UploadManager uploadManager = new UploadManager(configuration);
        File mFile = new File(img_path);
        img_path.substring(img_path.lastIndexOf("/") + 1);
        uploadManager.put(mFile, null, MainApplication.mQiniuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        if (code == SELECT_PROJECT_OFFER) {
                            ImgItem item = new ImgItem(img_path, response.getString("key"), true);
                            // Inserting at size-1 keeps the placeholder last.
                            imgs.add(imgs.size() - 1, item);
                            // Size 4 means three photos plus the placeholder, so the placeholder
                            // at index 3 is removed and the add slot disappears.
                            if (imgs.size() == 4) {
                                imgs.remove(3);
                            }
                            mImgListAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dismissProgressDialog();
            }
        }, null);
    }

    private void doCheck() {

        String actMoney = etActMoney.getText().toString().trim();
        String actNum = etActNum.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();
        String consigneeTime = tvConsigneeTime.getText().toString().trim();
        String consigneeAttachmentUrl = "";
        // Only uploaded items have a netPath, so the placeholder is skipped. Keys a and b build
        // ",a,b", and the leading comma is cut to give "a,b". With no photos the field is sent as
        // an empty string.
        for (int i = 0; i < imgs.size(); i++) {
            if (!TextUtils.isEmpty(imgs.get(i).netPath)) {
                consigneeAttachmentUrl += "," + imgs.get(i).netPath;
            }
        }
        if (consigneeAttachmentUrl.startsWith(",")) {
            consigneeAttachmentUrl = consigneeAttachmentUrl.substring(1);
        }

        // These checks run only for status 2. The parsed numbers are thrown away, and the trimmed
        // text is what gets sent.
        if (rbStatus2.isChecked()) {
            if (actMoney.length() == 0) {
                RxToast.showToast("请输入收货价格");
                return;
            }
            try {
                double d = Double.parseDouble(actMoney);
            } catch (Exception e) {
                RxToast.showToast("请输入收货价格");
                return;
            }

            if (actNum.length() == 0) {
                RxToast.showToast("请输入到货数量");
                return;
            }
            try {
                double d = Double.parseDouble(actNum);
            } catch (Exception e) {
                RxToast.showToast("请输入到货数量");
                return;
            }


            if (consigneeTime.length() == 0) {
                RxToast.showToast("请选择到货时间");
                return;
            }
        }


        Map map = new HashMap();
        map.put("deliveryId", deliveryId);

        // If neither radio button is checked, status is sent as an empty string.
        String status = "";
        if (rbStatus2.isChecked()) {
            map.put("actMoney", actMoney);
            map.put("actNum", actNum);
            map.put("consigneeTime", consigneeTime);
            status = "2";
        } else if (rbStatus4.isChecked()) {
            status = "4";
        }
        map.put("consigneeAttachmentUrl", consigneeAttachmentUrl);
        map.put("consigneeRemark", remark);
        map.put("status", status);


        Gson gson = new Gson();
        // The raw HashMap is serialized by Gson into a flat JSON object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(map));
        showProgressDialog();
        // Runs on the IO scheduler and delivers to the main thread, so the toasts, the event post
        // and finish() happen on the UI thread. Both branches dismiss the dialog shown just above.
        NetTool.getApi().confirmDeliver(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse>() {
            @Override
            public void onData(BaseResponse response) {
                dismissProgressDialog();
                if (response.isSuccess()) {
                    RxToast.showToast("确认收货成功");
                    EventBus.getDefault().post(new ConfirmDeliverEvent());
                    finish();
                } else {
                    RxToast.showToast("确认收货失败，请重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                RxToast.showToast("确认收货失败，请重试");
            }
        });
    }

    /**
     * Stores the token in the static MainApplication.mQiniuToken. If the response is not
     * successful or the call fails, any previous value stays.
     */
    private void getQiniuKey() {
        NetTool.getApi().getQiniuToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<QiniuTokenResp>>() {
            @Override
            public void onData(BaseResponse<QiniuTokenResp> response) {
                if (response.isSuccess()) {
                    MainApplication.mQiniuToken = response.data.qiniuToken;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    /**
     * HelpUtils.isEffectiveClick gates submit and the date row, so repeated taps do not send twice
     * or open the picker twice.
     */
    @OnClick({R.id.rl_close, R.id.tv_submit, R.id.rl_consigneeTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.tv_submit:
                if (HelpUtils.isEffectiveClick()) {
                    doCheck();
                }
                break;
            case R.id.rl_consigneeTime:
                if (HelpUtils.isEffectiveClick()) {
                    // doCheck reads the arrival date from tvConsigneeTime's text, which is why
                    // that view is handed to the picker.
                    mDatePicker.show(tvConsigneeTime);
                }
                break;
        }
    }

    private CustomDatePicker mDatePicker;

    /**
     * Called in onCreate, so mDatePicker exists before any click on the date row. The range runs
     * from 2000-01-01 to 2060-01-01 and is date only.
     */
    private void initDatePiceer() {
        // 日期格式为yyyy-MM-dd
        long beginTimestamp = DateFormatUtils
                .str2Long("2000-01-01", false);
        long endTimestamp = DateFormatUtils
                .str2Long("2060-01-01", false);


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
}
