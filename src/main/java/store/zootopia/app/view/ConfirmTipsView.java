/*
 * Shows a centered, transparent-backed confirmation dialog with a message and two buttons, and
 * reports which button was pressed through a boolean callback. The constructor inflates the layout
 * and caches the three text views once. Each showDialog call then styles the window, installs
 * fresh click listeners that replace any earlier ones, and shows the dialog.
 */
package store.zootopia.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import store.zootopia.app.R;

public class ConfirmTipsView extends Dialog {


    Context context;
    TextView tv_msg;
    TextView bt_left;
    TextView bt_right;

    public ConfirmTipsView(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.confirm_tips_view);
        tv_msg=findViewById(R.id.tv_msg);
        bt_left=findViewById(R.id.bt_left);
        bt_right=findViewById(R.id.bt_right);
        // An outside touch cancels the dialog without reaching the callback, which only the two
        // buttons call.
        setCanceledOnTouchOutside(true);
    }



    public void showDialog(String msg,String textLeft,String textRight,OnBtnClickListener onBtnClickListener) {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        tv_msg.setText(msg);
        bt_left.setText(textLeft);
        bt_right.setText(textRight);

        // Neither button dismisses the dialog, so the callback must close it; left reports false,
        // right reports true, and a null callback leaves both buttons inert.
        bt_left.setOnClickListener(view -> {
            if (onBtnClickListener!=null){
                onBtnClickListener.onClick(false);
            }
        });
        bt_right.setOnClickListener(view -> {
            if (onBtnClickListener!=null){
                onBtnClickListener.onClick(true);
            }
        });

        show();
    }


    /**
     * Leaves the message and button texts untouched, so they come from the layout or from an
     * earlier three-text call on this instance.
     */
    public void showDialog(OnBtnClickListener onBtnClickListener) {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        bt_left.setOnClickListener(view -> {
            if (onBtnClickListener!=null){
                onBtnClickListener.onClick(false);
            }
        });
        bt_right.setOnClickListener(view -> {
            if (onBtnClickListener!=null){
                onBtnClickListener.onClick(true);
            }
        });

        show();
    }

    public interface OnBtnClickListener {
        void onClick(boolean confirm);
    }


}
