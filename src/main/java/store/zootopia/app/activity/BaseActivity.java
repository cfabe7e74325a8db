package store.zootopia.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens: keeps the screen as mContext, shows a modal loading indicator,
 * offers null-safe text helpers and registers subclasses that declare @Subscribe methods on the
 * default EventBus for as long as the screen lives.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus refuses to register an object without @Subscribe methods, so only screens that
     * declare one (in their own class or a class between it and this one) are registered.
     */
    private boolean hasSubscriber() {
        for (Class<?> c = getClass(); c != null && c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows a modal loading indicator that back and outside taps do not close; a second call
     * while it is showing does nothing.
     */
    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setContentView(new ProgressBar(this));
            if (mProgressDialog.getWindow() != null) {
                mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Null or empty text shows as an empty string rather than "null".
     */
    public void setText(TextView view, String text) {
        if (view != null) {
            view.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins the names into a JavaScript array literal for the chart page, e.g. ['a','b'].
     */
    public String listToString(String[] names) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < names.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("'").append(names[i]).append("'");
        }
        return sb.append("]").toString();
    }

    /**
     * Pairs each name with the value at the same index into the chart's data literal, e.g.
     * [{value:'12',name:'a'}]; a missing value counts as 0.
     */
    public String getData(String[] names, String[] values) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < names.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            String value = i < values.length && !TextUtils.isEmpty(values[i]) ? values[i] : "0";
            sb.append("{value:'").append(value).append("',name:'").append(names[i]).append("'}");
        }
        return sb.append("]").toString();
    }
}
