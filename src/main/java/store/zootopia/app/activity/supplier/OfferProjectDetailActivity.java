/*
 * Shows one project-materials item to a supplier, collects a unit-price quote with contact details
 * and up to three photos, and submits the quote after a confirmation dialog. onCreate reads the
 * "ID" extra into detailId, then loads the detail and fetches the upload token in parallel. The
 * loaded detail fills the header views, sets the quantity used for the live total and adds the
 * grid's "add" slot. A picked photo goes through the Matisse picker, Luban compression and a Qiniu
 * upload, and the returned key becomes that image's netPath. On a confirmed submit, the form is
 * sent as JSON, OfferSuccessEvent is posted and the screen closes.
 */
package store.zootopia.app.activity.supplier;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import store.zootopia.app.activity.ProjectDetailActivity;
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.bean.ProjectMaterialsResp;
import store.zootopia.app.bean.QiniuTokenResp;
import store.zootopia.app.event.OfferSuccessEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.utils.MyGlideEngine;
import store.zootopia.app.view.OfferFragmentDialog;
import store.zootopia.app.view.ProjectDetailFragmentDialog;
import store.zootopia.app.view.ProjectMidInfoView;
import store.zootopia.app.view.ProjectTopInfoView;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 供货商报价-工程物料详情
 */
public class OfferProjectDetailActivity extends BaseActivity {

    @BindView(R.id.view_project_top)
    ProjectTopInfoView projectTopInfoView;
    @BindView(R.id.view_project_mid)
    ProjectMidInfoView projectMidInfoView;
    @BindView(R.id.et_bidMoney)
    EditText etBidMoney;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.rl_img_list)
    RecyclerView rlImgList;
    @BindView(R.id.et_contactName)
    EditText etContactName;
    @BindView(R.id.et_contactPhone)
    EditText etContactPhone;
    @BindView(R.id.tv_total)
    MediumBoldTextView tvTotal;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_project_time)
    TextView tvProjectTime;
    @BindView(R.id.rl_project)
    RelativeLayout rlProject;

    /**
     * Uploaded images come first, followed by at most one placeholder item with null paths that
     * the adapter shows as the add slot. The list is shared by the grid callbacks, the upload
     * callback and submit, and it holds at most three real images.
     */
    List<ImgItem> imgs = new ArrayList<>();
    /**
     * Used both to load the detail and as the detailId field of the submitted quote.
     */
    String detailId;

    ProjectImageListAdapter mImgListAdapter;

    /**
     * Passed to Matisse as the request code, then checked in onActivityResult and again inside the
     * upload callback.
     */
    public static final int SELECT_PROJECT_OFFER = 3309;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_offer_project);
        ButterKnife.bind(this);
        detailId = getIntent().getStringExtra("ID");
        initView();
        // loadData and getQiniuKey run concurrently, and an upload needs the token to have arrived
        // before the user picks a photo.
        loadData();
        getQiniuKey();
    }

    private void initView() {
        mImgListAdapter = new ProjectImageListAdapter(mContext, imgs);
        rlImgList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlImgList.setAdapter(mImgListAdapter);
        mImgListAdapter.setOnItemClick(new ProjectImageListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position, int type) {
                // Type 1 deletes the item; any other type opens the picker. With three images
                // there is no placeholder, so after a removal the last item is a real image and
                // the add slot is appended again. For example, [a,b,c] with b removed becomes
                // [a,c,placeholder].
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

        etBidMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A leading dot is stripped (".5" becomes "5") and the decimals are cut to two
                // ("12.345" becomes "12.34"). setText fires this watcher again on the corrected
                // text, so calcMoney also runs on the final value.
                String text = etBidMoney.getText().toString();
                if (text.startsWith(".")) {
                    etBidMoney.setText(text.substring(1));
                } else {
                    if (text.contains(".")) {
                        if (!text.endsWith(".")) {
                            String[] split = text.split("\\.");
                            if (split[1].length() > 2) {
                                etBidMoney.setText(split[0] + "." + split[1].substring(0, 2));
                            }
                        }
                    }
                }

                calcMoney();
            }
        });
    }



    /**
     * Holds the expected quantity from the detail's expectNum. It stays 0 until resetView runs, so
     * any total shown earlier is 0.
     */
    double count = 0;
    /**
     * The total is the unit price times count, formatted by HelpUtils.formatMoney. Empty text or a
     * lone "." shows "¥ 0". For example, a price of 12.5 with count 40 shows the formatted 500.
     */
    private void calcMoney() {
        String s = etBidMoney.getText().toString();
        if (s.length() == 0 || s.equals(".")) {
            tvTotal.setText("¥ 0");
        } else if (s.endsWith(".")) {
            // The trailing dot is removed before parsing, so "12." is priced as 12.
            s = s.replaceAll("\\.", "");
            double price = Double.parseDouble(s);

            double total = price * count;
            tvTotal.setText(HelpUtils.formatMoney(total));
        } else {
            double price = Double.parseDouble(s);

            double total = price * count;
            tvTotal.setText(HelpUtils.formatMoney(total));
        }
    }


    /**
     * 从相册，获取文件
     */
    private void selectUploadFile(int code) {
        try {
            // The picker opens only when read, write and camera permissions are all granted.
            // Otherwise the three are requested with request code 1, and the picker does not open
            // on that tap.
            if (ActivityCompat.checkSelfPermission(mContext, permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                // Allows one image with camera capture, and the result comes back to
                // onActivityResult under the given code.
                Matisse.from(OfferProjectDetailActivity.this).choose(MimeType.ofImage()).countable(true)//有序选择图片
                        .maxSelectable(1)//最大选择数量为1
                        .capture(true)//需要拍照权限
                        .captureStrategy(new CaptureStrategy(true, "com.app.bee.fileprovider"))
                        .imageEngine(new MyGlideEngine())
                        .forResult(code);
            } else {
                String[] mPermissionList = new String[]{permission.READ_EXTERNAL_STORAGE,
                        permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA};
                ActivityCompat.requestPermissions(OfferProjectDetailActivity.this, mPermissionList, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_PROJECT_OFFER && resultCode == RESULT_OK) {
            // Only the first path is used, which matches maxSelectable(1).
            List<String> list = Matisse.obtainPathResult(data);
            if (list != null && list.size() > 0) {
                String img_path = list.get(0);
                zipImg(img_path, SELECT_PROJECT_OFFER);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void zipImg(String img_path, int code) {
        // The compressed file is written beside the source. Only a successful compression leads to
        // an upload; a failure just shows a toast.
        Luban.with(mContext).load(new File(img_path))/*传入要压缩的图片*/
                .ignoreBy(1)/*忽略不压缩图片的大小*/
                .setTargetDir(new File(img_path).getParent())/*设置压缩后文件存储位置*/
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        String img_path = file.getPath();
                        uploadImg(code, img_path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxToast.showToast("图片处理失败，请重试");
                    }
                }).launch();
    }


    /**
     * Uploads with a null key using the shared MainApplication.mQiniuToken. On success, the "key"
     * field of the response JSON becomes the image's netPath; a failure shows a toast. The progress
     * dialog is dismissed whether the upload succeeds or fails.
     */
    public void uploadImg(final int code, final String img_path) {
        showProgressDialog();
        Configuration config = MainApplication.initQiniu();
        UploadManager uploadManager = new UploadManager(config);
        File file = new File(img_path);
        String fileName = img_path.substring(img_path.lastIndexOf("/") + 1);
        uploadManager.put(file, null, MainApplication.mQiniuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject comJson) {
                if (info.isOK()) {
                    try {
                        if (code == SELECT_PROJECT_OFFER) {
                            ImgItem imgItem = new ImgItem(img_path, comJson.getString("key"), true);
                            // Inserting before the last element keeps the placeholder at the end.
                            imgs.add(imgs.size() - 1, imgItem);

                            // The third image makes the list [a,b,c,placeholder], so dropping
                            // index 3 removes the add slot and caps the grid at three.
                            if (imgs.size() == 4) imgs.remove(3);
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


    private void loadData() {
        showProgressDialog();
        // On success the screen is filled; an unsuccessful response, empty data or a network error
        // shows a toast and closes the screen.
        NetTool.getApi().getProjectMaterialsDetails(11, detailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ProjectMaterialsResp>>() {
                    @Override
                    public void onData(BaseResponse<ProjectMaterialsResp> baseResponse) {
                        dismissProgressDialog();
                        if (baseResponse.isSuccess() && baseResponse.data != null) {
                            resetView(baseResponse.data);
                        } else {
                            RxToast.showToast("获取详情失败，请重试");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("获取详情失败，请重试");
                        finish();
                    }
                });
    }

    ProjectItem detail;

    private void resetView(ProjectMaterialsResp data) {
        detail=data.detail;
        // From here on, calcMoney multiplies the price by this detail's expectNum.
        count=detail.expectNum;
        projectTopInfoView.setData(detail);
        projectTopInfoView.setLookMoreVisible(View.INVISIBLE);
        projectMidInfoView.setData(detail);

        // The add slot is seeded only after the detail loads, so no image can be picked before
        // then.
        imgs.add(new ImgItem(null, null, false));
        mImgListAdapter.notifyDataSetChanged();

        tvProjectName.setText(data.detail.projectName);
        tvProjectTime.setText("起止时间:" + data.detail.contractStartTime + "~" + data.detail.contractEndTime);

        // Prefilled from the current user's profile and still editable before submit.
        etContactName.setText(AppUserInfo.getInstance().userInfo.nickName);
        etContactPhone.setText(AppUserInfo.getInstance().userInfo.phonenumber);

        projectTopInfoView.setOnLookDetailClick(new ProjectTopInfoView.OnLookDetailClick() {
            @Override
            public void onLookDetailClick() {
                ProjectDetailFragmentDialog dialog = new ProjectDetailFragmentDialog();
                dialog.show(data.detail, getSupportFragmentManager());
            }
        });
        rlProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the project page with the detail's projectId only when
                // HelpUtils.isEffectiveClick allows the tap.
                if (HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                    intent.putExtra("ID", data.detail.projectId);
                    mContext.startActivity(intent);
                }
            }
        });
    }


    @OnClick({R.id.rl_close, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.tv_submit:
                if (HelpUtils.isEffectiveClick())
                    doCheck();
                break;
        }
    }

    /**
     * Checks run in order: price present, price parseable, contact name, phone present, phone
     * passing HelpUtils.isMobileNO. The first failure shows a toast and stops. If all pass, the
     * confirmation dialog is shown with the raw price text and the loaded detail.
     */
    private void doCheck() {
        String id = detailId;
        String money = etBidMoney.getText().toString();
        String name = etContactName.getText().toString().trim();
        String phoneNum = etContactPhone.getText().toString().trim();
        //得到地址
        String img = "";
        for (int i = 0; i < imgs.size(); i++) {
            if (!TextUtils.isEmpty(imgs.get(i).netPath)) {
                img = img + "," + imgs.get(i).netPath;
            }
        }
        //去除前面的逗号
        if (img.startsWith(",")) {
            img = img.substring(1);
        }
        String remark = etRemark.getText().toString().trim();

        if (money.length() == 0) {
            RxToast.showToast("请输入单价");
            return;
        }

        try {
            Double.parseDouble(money);
        } catch (Exception e) {
            RxToast.showToast("请输入有效单价");
            return;
        }

        if (name.length() == 0) {
            RxToast.showToast("请输入联系人");
            return;
        }
        if (phoneNum.length() == 0) {
            RxToast.showToast("请输入联系方式");
            return;
        }
        if (!HelpUtils.isMobileNO(phoneNum)) {
            RxToast.showToast("请输入正确的手机号");
            return;
        }
        showOfferDialog( money, detail);
    }


    private void submit() {
        String id = detailId;
        String money = etBidMoney.getText().toString();
        String name = etContactName.getText().toString().trim();
        String phoneNum = etContactPhone.getText().toString().trim();
        //得到地址
        String img = "";
        // Joins the netPath of every uploaded image with commas and skips the placeholder, whose
        // netPath is empty. For example, keys k1 and k2 give ",k1,k2", which becomes "k1,k2"; with
        // no images the value is "".
        for (int i = 0; i < imgs.size(); i++) {
            if (!TextUtils.isEmpty(imgs.get(i).netPath)) {
                img = img + "," + imgs.get(i).netPath;
            }
        }
        //去除前面的逗号
        if (img.startsWith(",")) {
            img = img.substring(1);
        }
        String remark = etRemark.getText().toString().trim();

        // Every value is sent as a JSON string, and bidMoney is the price text exactly as typed.
        Map<String, String> params = new HashMap<>();
        params.put("detailId", id);
        params.put("bidMoney", money);
        params.put("contactName", name);
        params.put("contactPhone", phoneNum);
        params.put("attachmentUrl", img);
        params.put("remark", remark);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));

        showProgressDialog();
        NetTool.getApi().offerProjectMaterials(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse baseResponse) {
                        dismissProgressDialog();
                        if (baseResponse.isSuccess()) {
                            RxToast.showToast("报价成功");
                            // Posted to the default EventBus before the screen finishes, so other
                            // EventBus subscribers receive it.
                            EventBus.getDefault().post(new OfferSuccessEvent());
                            finish();
                        } else {
                            RxToast.showToast("报价失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("报价失败，请重试");
                    }
                });

    }




    private void showOfferDialog( String price,ProjectItem detail) {
        OfferFragmentDialog dialog = new OfferFragmentDialog();
        dialog.show(price,detail, getSupportFragmentManager(), new OfferFragmentDialog.OnOkHandle() {
            @Override
            public void select(boolean isOK) {
                // The dialog is dismissed in both cases, and the quote is sent only on
                // confirmation.
                dialog.dismiss();
                if (isOK) {
                    submit();
                }
            }
        });
    }


    /**
     * A successful reply stores the token in the MainApplication field that uploadImg reads. A
     * failed reply leaves the previous value in place.
     */
    private void getQiniuKey() {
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
}
