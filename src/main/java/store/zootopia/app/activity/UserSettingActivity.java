/*
 * Lets the signed-in user edit their nickname and avatar. On creation it fills the form from
 * AppUserInfo and fetches an upload token into MainApplication.mQiniuToken. Tapping the avatar
 * opens an image picker once storage and camera permissions are held. The chosen file is
 * compressed with Luban, then uploaded to Qiniu, and the returned key replaces head_img_url.
 * Submitting posts the nickname plus head_img_url as JSON and, on success, posts UpdateUserEvent
 * on EventBus. The token must arrive before an upload starts, and the upload must finish before
 * submit, or the new avatar is not sent.
 */
package store.zootopia.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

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

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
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
import store.zootopia.app.bean.QiniuTokenResp;
import store.zootopia.app.event.UpdateUserEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.ImageUtil;
import store.zootopia.app.utils.MyGlideEngine;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserSettingActivity extends BaseActivity {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_update_head)
    ImageView ivUpdateHead;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Request code used both to launch the picker from onClick and to recognise its result in
     * onActivityResult; both must use this same value for the picked image to be handled.
     */
    public static final int SELECT_USER_HEADIMG_CODE = 3305;

    /**
     * Avatar value sent on submit. It starts as the current avatar from AppUserInfo and is
     * replaced by the Qiniu key after a successful upload; when empty, no avatar field is sent at
     * all.
     */
    String head_img_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_user_setting);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        setText(etNickName, AppUserInfo.getInstance().userInfo.nickName);
        head_img_url = AppUserInfo.getInstance().userInfo.avatar;
        // The image is only loaded when there is an avatar; otherwise the view is left as
        // inflated.
        if (!TextUtils.isEmpty(AppUserInfo.getInstance().userInfo.avatar)) {
            ImageUtil.loadImg(ivHead,  AppUserInfo.getInstance().userInfo.avatar);
        }
    }

    public void initData() {

        getQiniuKey();
    }

    //获取七牛密钥
    private void getQiniuKey() {

        // The token goes into a static field instead of being returned, so uploadImg reads
        // whatever value is there when it runs; a failed or still-pending request leaves the
        // earlier value in place.
        NetTool.getApi().getQiniuToken()
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new BaseObserver<BaseResponse<QiniuTokenResp>>() {
                    @Override
                    public void onData(BaseResponse<QiniuTokenResp> data) {
                        // A non-success response leaves the token unchanged.
                        if (data.isSuccess()) {
                            MainApplication.mQiniuToken =  data.data.qiniuToken;

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    //上传图片到七牛
    public void uploadImg(final String img_path) {
        // The dialog stays up until the completion callback runs, whether the upload succeeded or
        // not.
        showProgressDialog();
        Configuration config = MainApplication.initQiniu();
        final UploadManager uploadManager = new UploadManager(config);
        File file = new File(img_path);

        // No key is passed, so the stored object name is read back from the response's "key" field
        // rather than chosen here; the trailing null means no extra upload options.
        uploadManager.put(file, null, MainApplication.mQiniuToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On failure head_img_url keeps its previous value, so a later submit
                        // sends the old avatar.
                        if (info.isOK()) {
                            try {
                                head_img_url =  response.getString("key");
                                // Shows the local compressed file rather than fetching the
                                // uploaded copy.
                                ImageUtil.loadImg(ivHead,  img_path,true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        dismissProgressDialog();
                    }
                }, null);
    }

    public void selectUploadFile(int code) {
        try {
            // All three permissions must already be granted. If any is missing, the picker is not
            // opened in this call: the three are requested with code 1, and the user has to tap
            // again.
            if (ActivityCompat.checkSelfPermission(mContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                // Allows a single image with a camera option; the result comes back to
                // onActivityResult under the given code.
                Matisse.from(UserSettingActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(1)
                        .capture(true)
                        .captureStrategy(
                                new CaptureStrategy(true, "com.app.bee.fileprovider"))
                        .imageEngine(new MyGlideEngine())
                        .forResult(code);
            } else {
                ActivityCompat.requestPermissions(UserSettingActivity.this,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        }, 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and other request codes go straight to super untouched.
        if (requestCode == SELECT_USER_HEADIMG_CODE && resultCode == RESULT_OK) {
            List<String> result = Matisse.obtainPathResult(data);
            // Only the first path is used, matching maxSelectable(1).
            if (result != null && result.size() > 0) {
                zipImg(new File(result.get(0)));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @OnClick({R.id.rl_close, R.id.iv_head, R.id.iv_update_head, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.iv_head:
            case R.id.iv_update_head:
                // Both avatar views open the same picker, with isEffectiveClick gating repeated
                // taps.
                if (HelpUtils.isEffectiveClick()) {
                    selectUploadFile(SELECT_USER_HEADIMG_CODE);
                }
                break;
            case R.id.tv_submit:
                if (HelpUtils.isEffectiveClick()) {
                    doSubmit();
                }
                break;
        }
    }

    private void doSubmit() {
        // The nickname is trimmed and always sent, even when empty. The avatar is added only when
        // head_img_url is non-empty, so a user with no avatar who never uploaded sends just
        // {"nickName": ...}.
        String nick = etNickName.getText().toString().trim();

        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("nickName", nick);
        if (!TextUtils.isEmpty(head_img_url)) {
            map.put("avatar", head_img_url);
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));

        NetTool.getApi().updateUser(requestBody)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse data) {
                        dismissProgressDialog();
                        // A non-success response only closes the dialog, with no toast and no
                        // event.
                        if (data.isSuccess()) {
                            RxToast.showToast("修改成功");
                            // Posted so subscribers learn the user record changed; AppUserInfo
                            // itself is not updated here.
                            EventBus.getDefault().post(new UpdateUserEvent());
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

    private void zipImg(File tempFile) {
        // Compresses the picked image into the same directory as the original. ignoreBy(100)
        // leaves files under 100 KB uncompressed, and in both cases onSuccess receives the file to
        // upload.
        Luban.with(mContext)
                .load(tempFile.getAbsolutePath())
                .ignoreBy(100)
                .setTargetDir(new File(tempFile.getAbsolutePath()).getParent())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        //上传
                        uploadImg(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure ends the flow here: no upload is attempted and
                        // head_img_url is unchanged.
                        dismissProgressDialog();
                        showToast("添加失败，请重试");
                    }
                }).launch();
    }
}
