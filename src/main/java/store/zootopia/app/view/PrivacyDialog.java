/*
 * A dialog with its own theme and layout that cannot be cancelled by the back key or by a tap
 * outside, and nothing in this class dismisses it. Two text links each open H5WebViewActivity,
 * passing a page title under TITLE and a relative page path under URL: one for the user agreement
 * and one for the privacy policy.
 */
package store.zootopia.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import store.zootopia.app.R;
import store.zootopia.app.activity.H5WebViewActivity;
import store.zootopia.app.utils.HelpUtils;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored when isEffectiveClick returns false.
                if (HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(context, H5WebViewActivity.class);
                    intent.putExtra("TITLE", "用户协议");
                    // The path is relative; it is passed as is, with no base address added here.
                    intent.putExtra("URL", "h5/agreement.html");
                    // This starts the activity with the constructor's context. A context that is
                    // not an Activity would need FLAG_ACTIVITY_NEW_TASK on the intent.
                    context.startActivity(intent);
                }
            }
        });

        findViewById(R.id.tv_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(context, H5WebViewActivity.class);
                    intent.putExtra("TITLE", "隐私政策");
                    intent.putExtra("URL", "h5/privacy.html");
                    context.startActivity(intent);
                }
            }
        });
    }
}
