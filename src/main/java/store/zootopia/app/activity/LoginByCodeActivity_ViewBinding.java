/*
 * Connects the login layout's views to LoginByCodeActivity's fields and sends clicks on nine views
 * to its single onClick method, which switches on the view id. The one-argument constructor looks
 * views up in the activity's window. The two-argument constructor looks up each id in source,
 * throws if one is missing or has the wrong type, assigns the fields and attaches a
 * DebouncingOnClickListener to each clickable view. Every clickable view is also kept in a private
 * field, so unbind can null the activity's fields and remove those listeners. unbind works once; a
 * second call throws.
 */
package store.zootopia.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;

public class LoginByCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a repeated unbind is detected.
   */
  private LoginByCodeActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; the eight fields below serve the
   * same purpose.
   */
  private View tvLoginView;
  private View cbAgreementView;
  private View labelAgreementView;
  private View tvAgreementView;
  private View tvPrivacyView;
  private View rlCloseView;
  private View ivLoginWxView;
  private View rlGetCodeView;
  private View rlAgreementView;

  public LoginByCodeActivity_ViewBinding(LoginByCodeActivity target) {
    // Using the decor view as the source lets ids anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginByCodeActivity_ViewBinding(final LoginByCodeActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view by id and casts it to EditText; the quoted description names the field in the
    // exception if the lookup or the cast fails.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    // For views that are both a field and a click target, one lookup serves both: the view is cast
    // for the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // Ignores a rapid repeat click before forwarding it to target.onClick, which then applies its
    // own isEffectiveClick check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement' and method 'onClick'");
    target.cbAgreement = Utils.castView(view, R.id.cb_agreement, "field 'cbAgreement'", ImageView.class);
    cbAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_agreement, "field 'labelAgreement' and method 'onClick'");
    target.labelAgreement = Utils.castView(view, R.id.label_agreement, "field 'labelAgreement'", TextView.class);
    labelAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only, because it has no click handler.
    target.labelAnd = Utils.findRequiredViewAsType(source, R.id.label_and, "field 'labelAnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onClick'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for clicks only, because the activity has no field for the close area; the WeChat,
    // get-code and agreement-row views below work the same way.
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wx, "method 'onClick'");
    ivLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_get_code, "method 'onClick'");
    rlGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement, "method 'onClick'");
    rlAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginByCodeActivity target = this.target;
    // The target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding view references after unbinding.
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvLogin = null;
    target.cbAgreement = null;
    target.labelAgreement = null;
    target.tvAgreement = null;
    target.labelAnd = null;
    target.tvPrivacy = null;

    // Each listener captures the activity, so removing it before dropping the view keeps the views
    // from pointing back at the activity.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    cbAgreementView.setOnClickListener(null);
    cbAgreementView = null;
    labelAgreementView.setOnClickListener(null);
    labelAgreementView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    ivLoginWxView.setOnClickListener(null);
    ivLoginWxView = null;
    rlGetCodeView.setOnClickListener(null);
    rlGetCodeView = null;
    rlAgreementView.setOnClickListener(null);
    rlAgreementView = null;
  }
}
