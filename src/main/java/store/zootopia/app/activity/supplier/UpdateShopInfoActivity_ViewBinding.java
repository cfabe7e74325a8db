/*
 * Binds UpdateShopInfoActivity's four input fields to views found by id under a root view. It also
 * routes clicks on rl_close, ll_address_ssq and rl_ok to the activity's single onClick, which
 * tells them apart by view id. unbind clears all fields and listeners and may be called only once.
 */
package store.zootopia.app.activity.supplier;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;

public class UpdateShopInfoActivity_ViewBinding implements Unbinder {
  private UpdateShopInfoActivity target;

  private View rlCloseView;

  private View llAddressSsqView;

  private View rlOkView;

  /**
   * Uses the activity window's decor view as the root to search.
   */
  public UpdateShopInfoActivity_ViewBinding(UpdateShopInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateShopInfoActivity_ViewBinding(final UpdateShopInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing or the view has another type, and the string names
    // the field in the error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvAddressSsq = Utils.findRequiredViewAsType(source, R.id.tv_address_ssq, "field 'tvAddressSsq'", TextView.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    target.etShopIntroduce = Utils.findRequiredViewAsType(source, R.id.et_shop_introduce, "field 'etShopIntroduce'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    rlCloseView = view;
    // All three clickable views share the same forwarding to onClick, and each goes through a
    // debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address_ssq, "method 'onClick'");
    llAddressSsqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ok, "method 'onClick'");
    rlOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateShopInfoActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvAddressSsq = null;
    target.etAddressDetail = null;
    target.etShopIntroduce = null;

    // Each stored clickable view has its listener removed, so none keeps a reference to the
    // activity.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    llAddressSsqView.setOnClickListener(null);
    llAddressSsqView = null;
    rlOkView.setOnClickListener(null);
    rlOkView = null;
  }
}
