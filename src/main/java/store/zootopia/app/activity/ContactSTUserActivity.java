/*
 * A feedback form: the user types a message, whose length a watcher shows against 300, picks one
 * of four feedback types by tapping either a type's icon or its label, and then submits. submit
 * sends feedbackType and the trimmed content as JSON to the feedback endpoint. On success it shows
 * the server's message and closes the screen; any failure shows a retry toast and keeps the text.
 */
package store.zootopia.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import store.zootopia.app.R;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;

public class ContactSTUserActivity extends BaseActivity {

    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.tv_txt_count)
    TextView tvTxtCount;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_type_1)
    ImageView ivType1;
    @BindView(R.id.iv_type_2)
    ImageView ivType2;
    @BindView(R.id.iv_type_3)
    ImageView ivType3;
    @BindView(R.id.iv_type_9)
    ImageView ivType9;

    /**
     * Sent unchanged in the feedback body; it stays "1" unless a type is tapped, and each tap sets
     * one of "1", "2", "3" or "9".
     */
    String feedbackType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_st_user);
        ButterKnife.bind(this);
        initView();
    }

    public void initData() {
    }

    public void initView() {
        mContext = this;


        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, spaces included, and only displays the total; nothing
                // here cuts the text at 300. Example: typing "hi " shows 3/300.
                tvTxtCount.setText(s.toString().length() + "/" + 300);
            }
        });
    }

    @OnClick({R.id.rl_close,R.id.tv_submit,R.id.tv_type_1,R.id.iv_type_1,R.id.tv_type_2,R.id.iv_type_2,R.id.tv_type_3,R.id.iv_type_3,R.id.tv_type_9,R.id.iv_type_9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            // Each type case gives its own icon the selected drawable and the other three the
            // unselected one, so after a tap exactly one icon looks chosen; it then records the
            // type code. Icon and label share a case, so either one makes the same choice.
            // Example: tapping tv_type_3 sets feedbackType to "3".
            case R.id.iv_type_1:
            case R.id.tv_type_1:
                ivType1.setBackground(getResources().getDrawable(R.drawable.icon_radio_sel));
                ivType2.setBackground(getResources().getDrawable(R.drawable.icon_radio_nor));
                ivType3.setBackground(getResources().getDrawable(R.drawable.icon_radio_nor));
                ivType9.setBackground(getResources().getDrawable(R.drawable.icon_radio_nor));
                feedbackType = "1";
                break;
            case R.id.iv_type_2:
            case R.id.tv_type_2:
                ivType1.setBackground(getResources().getDrawable(R.drawable.icon_radio_nor));
                ivType2.setBackground(getResources().getDrawable(R.drawable.icon_radio_sel));
                ivType3.setBackground(getResources().getDrawable(R.drawable.icon_radio_nor));
                ivType9.setBackground(getResources().getDrawable(R.drawable.icon_radio_nor));
                feedbackType = "2";
                break;
            case R.id.iv_type_3:
            case R.id.tv_type_3:
                ivType1.setBackground(getResources().getDrawable(R.drawable.icon_radio_nor));
                ivType2.setBackground(getResources().getDrawable(R.drawable.icon_radio_nor));
                ivType3.setBackground(getResources().getDrawable(R.drawable.icon_radio_sel));
                ivType9.setBackground(getResources().getDrawable(R.drawable.icon_radio_nor));
                feedbackType = "3";
                break;
            case R.id.iv_type_9:
            case R.id.tv_type_9:
                ivType1.setBackground(getResources().getDrawable(R.drawable.icon_radio_nor));
                ivType2.setBackground(getResources().getDrawable(R.drawable.icon_radio_nor));
                ivType3.setBackground(getResources().getDrawable(R.drawable.icon_radio_nor));
                ivType9.setBackground(getResources().getDrawable(R.drawable.icon_radio_sel));
                feedbackType = "9";
                break;
        }
    }

    private void submit() {
        String content = etMsg.getText().toString().trim();
        // The check runs after trimming, so a message of only spaces counts as empty and sends
        // nothing, even though the counter still shows those spaces.
        if (content.length()==0){
            RxToast.showToast("请输入您的意见反馈内容");
           return;
        }
        Map map = new HashMap<>();
        map.put("feedbackType",feedbackType);
        map.put("content",content);
        // The body holds exactly two keys, feedbackType and content, serialised by Gson from the
        // raw Map.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(map));
        showProgressDialog();
        NetTool.getApi().feedback(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse response) {
                        dismissProgressDialog();
                        // The dialog is dismissed on every path. On success the server's msg is
                        // shown before the screen closes. A non-success response and a transport
                        // error both show the same retry toast and leave the form filled for
                        // another try.
                        if (response.isSuccess()){
                            RxToast.showToast(response.msg);
                            finish();
                        }else {
                            RxToast.showToast("提交失败，请重试");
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


}
