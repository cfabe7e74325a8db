/*
 * Collects delivery details for a supplier order, attaches up to three photos and submits the
 * delivery to the server. onCreate reads the order id, fills the form from the logged-in user and
 * starts fetching an upload token into MainApplication.mQiniuToken. Picking a photo runs
 * selectUploadFile, then onActivityResult, zipImg and uploadImg, which adds the uploaded key to
 * imgs. The imgs list is shared with the grid adapter and ends with an empty placeholder tile
 * while fewer than three photos are attached. Submitting runs doCheck, which validates the fields,
 * joins the uploaded keys and posts the form as JSON.
 */
package store.zootopia.app.activity.supplier;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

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
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.bean.QiniuTokenResp;
import store.zootopia.app.event.AddOrderEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.utils.MyGlideEngine;
import store.zootopia.app.view.ProjectDetailFragmentDialog;
import store.zootopia.app.view.ProjectTopInfoView;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 供应商-待发货需求-点击确认发货
 */
public class AddDeliverGoodsActivity extends BaseActivity {
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.rl_img_list)
    RecyclerView rlImgList;
    ProjectImageListAdapter mImgListAdapter;
    @BindView(R.id.projectTopInfoView)
    ProjectTopInfoView projectTopInfoView;
    @BindView(R.id.et_deliveryRemark)
    EditText etRemark;
    @BindView(R.id.tv_submit)
    MediumBoldTextView tvSubmit;
    //发货人
    @BindView(R.id.et_deliveryName)
    EditText etDeliveryName;
    //联系电话
    @BindView(R.id.et_deliveryTel)
    EditText etDeliveryTel;
    //发货数量
    @BindView(R.id.et_deliveryNum)
    EditText etDeliveryNum;
    //车牌号
    @BindView(R.id.et_deliveryCarNumber)
    EditText etDeliveryCarNumber;

    /**
     * Request code for the photo picker; it is also passed through zipImg and uploadImg, which
     * only record an upload when the code matches.
     */
    public static final int SELECT_PROJECT_OFFER = 3309;
    /**
     * Backing list of the image grid, shared with mImgListAdapter: uploaded items first, then the
     * placeholder ImgItem(null, null, false) whose tap opens the picker.
     */
    List<ImgItem> imgs = new ArrayList<>();

    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_deliver_good_confirm);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        initView();
        getQiniuKey();
    }

    private void initView() {
        // Sender name and phone default to the current user's profile and stay editable.
        setText(etDeliveryName, AppUserInfo.getInstance().userInfo.nickName);
        setText(etDeliveryTel, AppUserInfo.getInstance().userInfo.phonenumber);
        mImgListAdapter = new ProjectImageListAdapter(mContext, imgs);
        // Three columns match the three-photo limit, so a full list fills one row.
        rlImgList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlImgList.setAdapter(mImgListAdapter);
        mImgListAdapter.setOnItemClick(new ProjectImageListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position, int type) {
                // Type 1 is the delete action; any other type on a tile opens the picker.
                if (type == 1) {//删除图片
                    imgs.remove(position);
                    // After a removal the placeholder may be missing, since it is dropped when
                    // three photos are present, so one is appended again if the last entry is a
                    // real photo with a local path; e.g. removing one of three photos leaves two
                    // photos and restores the placeholder.
                    if (!TextUtils.isEmpty(imgs.get(imgs.size() - 1).localPath)) {
                        imgs.add(new ImgItem(null, null, false));
                    }
                    mImgListAdapter.notifyDataSetChanged();
                } else {
                    selectUploadFile(SELECT_PROJECT_OFFER);
                }
            }
        });
        // Starts the list with the placeholder alone so the grid shows a single add tile.
        imgs.add(new ImgItem(null, null, false));
        mImgListAdapter.notifyDataSetChanged();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("DATA");
        // Expects the caller to put a ProjectItem under "DETAIL" in a Bundle extra named "DATA";
        // the same object feeds the header view and the detail dialog.
        ProjectItem data = (ProjectItem) bundle.getSerializable("DETAIL");
        projectTopInfoView.setData(data);
        projectTopInfoView.setOnLookDetailClick(new ProjectTopInfoView.OnLookDetailClick() {
            @Override
            public void onLookDetailClick() {
                ProjectDetailFragmentDialog dialog = new ProjectDetailFragmentDialog();
                dialog.show(data, getSupportFragmentManager());
            }
        });
    }

    /**
     * 选择文件
     */
    private void selectUploadFile(int requestCode) {
        try {
            // Storage and camera access are all required because the picker can also take a photo;
            // if any is missing, this call only requests the three permissions with request code 1
            // and no picker opens.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // Single selection with capture enabled; the chosen path comes back in
                // onActivityResult under requestCode.
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(1)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.app.bee.fileprovider"))
                        .imageEngine(new MyGlideEngine())
                        .forResult(requestCode);
            } else {
                //没权限
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick with the photo request code is handled, and only the first
        // returned path is used, matching the single-selection limit.
        if (requestCode == SELECT_PROJECT_OFFER && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (mSelected != null && mSelected.size() > 0) {
                zipImg(mSelected.get(0), SELECT_PROJECT_OFFER);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 压缩图片
     */
    private void zipImg(String filePath, int code) {
        // Compresses into the source file's own directory; ignoreBy(1) sets the size threshold, in
        // KB, below which Luban leaves a file uncompressed. The resulting path goes to uploadImg,
        // and on error nothing is uploaded.
        Luban.with(mContext)
                .load(new File(filePath))
                .ignoreBy(1)
                .setTargetDir(new File(filePath).getParent())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        String path = file.getPath();
                        uploadImg(code, path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxToast.showToast("图片处理失败，请重试");
                    }
                }).launch();
    }

    public void uploadImg(int code, String img_path) {
        // The dialog shown here is dismissed in the completion handler whether or not the upload
        // succeeds.
        showProgressDialog();
        Configuration config = MainApplication.initQiniu();
        UploadManager uploadManager = new UploadManager(config);
        File file = new File(img_path);
        String key = img_path.substring(img_path.lastIndexOf("/") + 1);
        // Uploads with a null key and the token fetched by getQiniuKey; the key stored in the item
        // is the one returned in the server response.
        uploadManager.put(file, null, MainApplication.mQiniuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On a failed upload the image is not added and a toast asks the user to retry; the
                // progress dialog is still dismissed below.
                if (info.isOK()) {
                    try {
                        ImgItem item;
                        if (code == SELECT_PROJECT_OFFER) {
                            item = new ImgItem(img_path, response.getString("key"), true);
                            // Inserts before the placeholder, which is the last entry while fewer
                            // than three photos exist; when this makes four entries (three photos
                            // plus placeholder) the placeholder at index 3 is dropped, so no
                            // further add tile is shown.
                            imgs.add(imgs.size() - 1, item);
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
        }, null);
    }

    @OnClick({R.id.rl_close, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.tv_submit:
                // Submission proceeds only when HelpUtils.isEffectiveClick() returns true.
                if (HelpUtils.isEffectiveClick()) {
                    doCheck();
                }
                break;
            default:
                break;
        }
    }


    private void doCheck() {
        // Both ids come from the launching intent; the local orderId shadows the field of the same
        // name.
        String detailId = getIntent().getStringExtra("detailId");
        String orderId = getIntent().getStringExtra("orderId");
        String deliveryName = etDeliveryName.getText().toString().trim();
        String deliveryTel = etDeliveryTel.getText().toString().trim();
        String deliveryCarNumber = etDeliveryCarNumber.getText().toString().trim();
        String deliveryNum = etDeliveryNum.getText().toString().trim();
        String deliveryRemark = etRemark.getText().toString().trim();
        String deliveryAttachmentUrl = "";

        // Joins the uploaded keys with commas, skipping the placeholder whose netPath is empty;
        // e.g. keys a and b build ",a,b", and the leading comma is then stripped to give "a,b".
        // With no photos the result is an empty string.
        for (int i = 0; i < imgs.size(); i++) {
            if (!TextUtils.isEmpty(imgs.get(i).netPath)) {
                deliveryAttachmentUrl += "," + imgs.get(i).netPath;
            }
        }
        if (deliveryAttachmentUrl.startsWith(",")) {
            deliveryAttachmentUrl = deliveryAttachmentUrl.substring(1);
        }
        // Checks run in form order and stop at the first failure with a toast; nothing is sent
        // until all of them pass.
        if (deliveryName.length() == 0) {
            RxToast.showToast("请输入送货人");
            return;
        }
        if (deliveryTel.length() == 0) {
            RxToast.showToast("请输入发货人电话");
            return;
        }
        if (!HelpUtils.isMobileNO(deliveryTel)) {
            RxToast.showToast("请输入正确发货人电话");
            return;
        }
        if (deliveryCarNumber.length() == 0) {
            RxToast.showToast("请输入车牌号");
            return;
        }
        if (deliveryNum.length() == 0) {
            RxToast.showToast("请输入发货数量");
            return;
        }
        try {
            // Only checks that the quantity parses as a number; the trimmed text itself, not the
            // parsed value, is what gets sent.
            Double.parseDouble(deliveryNum);
        } catch (Exception e) {
            e.printStackTrace();
            RxToast.showToast("请输入发货数量");
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("detailId", detailId);
        map.put("orderId", orderId);
        map.put("deliveryNum", deliveryNum);
        map.put("deliveryName", deliveryName);
        map.put("deliveryTel", deliveryTel);
        map.put("deliveryCarNumber", deliveryCarNumber);
        map.put("deliveryRemark", deliveryRemark);
        map.put("deliveryAttachmentUrl", deliveryAttachmentUrl);
        // The map is serialised by Gson into the JSON request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        showProgressDialog();
        // The request runs off the main thread and its result is handled on it, so the toasts and
        // finish() in the observer run on the UI thread.
        NetTool.getApi().addDeliver(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse response) {
                        dismissProgressDialog();
                        if (response.isSuccess()) {
                            RxToast.showToast("发货成功");
                            // Posts AddOrderEvent so subscribers can refresh before this screen
                            // closes.
                            EventBus.getDefault().post(new AddOrderEvent());
                            finish();
                        } else {
                            RxToast.showToast("发货失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("发货失败，请重试");
                    }
                });

    }

    /**
     * 获取七牛云的token
     */
    private void getQiniuKey() {
        // Called once from onCreate; a failed or unsuccessful response leaves
        // MainApplication.mQiniuToken unchanged, and uploadImg reads that field.
        NetTool.getApi().getQiniuToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<QiniuTokenResp>>() {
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
}
