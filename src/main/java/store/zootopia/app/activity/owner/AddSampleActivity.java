/*
 * Collects a sample form and posts it as JSON through addSample. Each picture takes one path:
 * selectUploadFile opens the picker, onActivityResult passes the first path to zipImg, Luban
 * compresses it, and uploadImg sends the file to Qiniu storage with the token getQiniuKey fetched
 * at start, adding the returned key to imgs. doCheck then joins those keys into sampleUrl and
 * validates the fields before posting. imgs is shared with the grid adapter, so every change to it
 * is followed by notifyDataSetChanged.
 */
package store.zootopia.app.activity.owner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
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

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.application.MainApplication;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.QiniuTokenResp;
import store.zootopia.app.event.AddSampleEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MyGlideEngine;
import store.zootopia.app.view.date_select.CustomDatePicker;
import store.zootopia.app.view.date_select.DateFormatUtils;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Adds a sample to the material item given by the "ID" extra: code, provider, date and up to
 * three pictures (picked, compressed, uploaded). A successful post sends an AddSampleEvent, which
 * makes MaterialsListActivity reload, and closes the screen.
 */
public class AddSampleActivity extends BaseActivity {

    /**
     * Request code that ties the picker's result to this screen in onActivityResult.
     */
    public static final int SELECT_SAMPLE_IMG = 3310;

    EditText etSampleCode;
    EditText etSampleUser;
    TextView tvSampleTime;
    ProjectImageListAdapter mImgListAdapter;
    private CustomDatePicker mDatePicker;
    /**
     * Material item id from the "ID" extra, posted as detailId.
     */
    String detailId;
    /**
     * Picture grid; it ends with the add-button placeholder until three pictures are present.
     */
    List<ImgItem> imgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sample);
        detailId = getIntent().getStringExtra("ID");
        etSampleCode = findViewById(R.id.et_sampleCode);
        etSampleUser = findViewById(R.id.et_sampleUser);
        tvSampleTime = findViewById(R.id.tv_sampleTime);
        RecyclerView rlImgList = findViewById(R.id.rl_img_list);
        mImgListAdapter = new ProjectImageListAdapter(mContext, imgs);
        rlImgList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlImgList.setAdapter(mImgListAdapter);
        mImgListAdapter.setOnItemClick((position, type) -> {
            // Type 1 removes the picture at position; type 2 opens the picker.
            if (type == 1) {
                imgs.remove(position);
                // Puts the placeholder back only if the list now ends with a picture. Example: [a,
                // b, c] minus b gives [a, c], which ends with a picture, so it becomes [a, c, +];
                // [a, +] minus a gives [+], which already ends with the placeholder.
                if (imgs.isEmpty() || !TextUtils.isEmpty(imgs.get(imgs.size() - 1).localPath)) {
                    imgs.add(new ImgItem(null, null, false));
                }
                mImgListAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                selectUploadFile();
            }
        });
        // The grid starts with the placeholder alone.
        imgs.add(new ImgItem(null, null, false));
        mImgListAdapter.notifyDataSetChanged();

        // The selection callback does nothing; doCheck reads the date back from tvSampleTime, the
        // view the picker is shown with. With precise time off, only a date is picked.
        mDatePicker = new CustomDatePicker(this, timestamp -> {
        }, DateFormatUtils.str2Long("2000-01-01", false), DateFormatUtils.str2Long("2060-01-01", false));
        mDatePicker.setCancelable(false);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);

        findViewById(R.id.rl_close).setOnClickListener(v -> finish());
        findViewById(R.id.rl_sampleTime).setOnClickListener(v -> {
            if (HelpUtils.isEffectiveClick()) mDatePicker.show(tvSampleTime);
        });
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            if (HelpUtils.isEffectiveClick()) doCheck();
        });
        // Fetched at start so the token is stored before the first upload needs it; uploadImg
        // reads it from MainApplication.
        getQiniuKey();
    }

    private void selectUploadFile() {
        // All three permissions are needed, since the picker can also take a photo with the
        // camera. If any is missing, all three are requested and this tap opens nothing.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // One image at a time; capture adds a camera entry, and the file provider authority is
            // used for the captured file.
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(1)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.app.bee.fileprovider"))
                    .imageEngine(new MyGlideEngine())
                    .forResult(SELECT_SAMPLE_IMG);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == SELECT_SAMPLE_IMG && resultCode == RESULT_OK) {
            // Only the first path is used, matching maxSelectable(1).
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                zipImg(paths.get(0));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void zipImg(String path) {
        // Compresses into the source file's own folder; ignoreBy(1) only skips files under 1 KB,
        // so nearly every picture is compressed.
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
                        uploadImg(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression only shows a toast; nothing is uploaded and imgs is
                        // unchanged.
                        RxToast.showToast("图片处理失败，请重试");
                    }
                }).launch();
    }

    /**
     * Uploads with the token getQiniuKey stored and puts the returned key before the placeholder.
     */
    public void uploadImg(String imgPath) {
        showProgressDialog();
        // The key is passed as null; the key the file was stored under is read from the response's
        // "key" field.
        UploadManager uploadManager = new UploadManager(MainApplication.getInstance().initQiniu());
        uploadManager.put(new File(imgPath), null, MainApplication.getInstance().mQiniuToken, (key, info, res) -> {
            if (info.isOK()) {
                try {
                    // Inserts before the last item, the placeholder, then drops the placeholder at
                    // three pictures. Example: [a, b, +] becomes [a, b, c, +], size 4, so index 3
                    // goes and [a, b, c] remains.
                    imgs.add(imgs.size() - 1, new ImgItem(imgPath, res.getString("key"), true));
                    if (imgs.size() == 4) {
                        imgs.remove(3);
                    }
                    mImgListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Dismissed on every outcome, while a failed upload adds nothing to imgs.
            dismissProgressDialog();
        }, null);
    }

    /**
     * Stops at the first empty field with its toast; otherwise posts the sample.
     */
    private void doCheck() {
        String sampleCode = etSampleCode.getText().toString().trim();
        String sampleUser = etSampleUser.getText().toString().trim();
        String sampleTime = tvSampleTime.getText().toString();
        // Joins the stored keys with commas and skips the placeholder: two pictures give "k1,k2".
        String sampleUrl = "";
        for (ImgItem img : imgs) {
            if (!TextUtils.isEmpty(img.netPath)) {
                sampleUrl += (sampleUrl.length() == 0 ? "" : ",") + img.netPath;
            }
        }
        if (sampleCode.length() == 0) {
            RxToast.showToast("请输入样板编号");
            return;
        }
        if (sampleUser.length() == 0) {
            RxToast.showToast("请输入样板提供人");
            return;
        }
        if (sampleTime.length() == 0) {
            RxToast.showToast("请选择提供日期");
            return;
        }
        if (sampleUrl.length() == 0) {
            RxToast.showToast("请上传样品图片");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("detailId", detailId);
        map.put("sampleCode", sampleCode);
        map.put("sampleUser", sampleUser);
        map.put("sampleTime", sampleTime);
        map.put("sampleUrl", sampleUrl);
        // The five fields go as one JSON object body, with detailId taken from the intent.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        showProgressDialog();
        NetTool.getApi().addSample(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse data) {
                        // The dialog is dismissed first on both outcomes; only a successful answer
                        // closes the screen, so a failed post keeps the form for another try.
                        dismissProgressDialog();
                        if (data.isSuccess()) {
                            RxToast.showToast("添加样品成功");
                            EventBus.getDefault().post(new AddSampleEvent());
                            finish();
                        } else {
                            RxToast.showToast("添加样品失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        RxToast.showToast("添加样品失败，请重试");
                    }
                });
    }

    private void getQiniuKey() {
        NetTool.getApi().getQiniuToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<QiniuTokenResp>>() {
                    @Override
                    public void onData(BaseResponse<QiniuTokenResp> data) {
                        // On a failed answer the stored token stays as it was, and uploads use
                        // whatever it holds.
                        if (data.isSuccess()) {
                            MainApplication.getInstance().mQiniuToken = data.data.qiniuToken;
                        }
                    }
                });
    }
}
