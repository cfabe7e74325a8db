/*
 * Plain dialog with its own theme that shows a privacy layout; back presses and outside touches
 * cannot dismiss it, so it closes only through dismiss.
 */
package store.zootopia.app.view;

import android.app.Dialog;
import android.content.Context;

import store.zootopia.app.R;

public class SecondPrivacyDialog extends Dialog {

  public SecondPrivacyDialog(Context context) {
    super(context, R.style.PrivacyThemeDialog);
    setContentView(R.layout.dialog_second_privacy);
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }
}
