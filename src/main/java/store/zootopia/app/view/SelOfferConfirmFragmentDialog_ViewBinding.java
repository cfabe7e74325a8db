/*
 * Connects the confirmation dialog's annotated fields and click method to the views of the
 * inflated layout. The constructor looks up every required id under source, casts it to the
 * field's type and assigns it, then gives the close and confirm views listeners that both forward
 * to onViewClicked, which branches on the view id. unbind clears all of it and may run only once.
 */
package store.zootopia.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;

public class SelOfferConfirmFragmentDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private SelOfferConfirmFragmentDialog target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View rlCloseView;

  private View llOkView;

  public SelOfferConfirmFragmentDialog_ViewBinding(final SelOfferConfirmFragmentDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or of another type, naming the field in the quoted
    // text, so the layout must contain all nine of these views.
    target.tvBidMoney = Utils.findRequiredViewAsType(source, R.id.tv_bidMoney, "field 'tvBidMoney'", MediumBoldTextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", MediumBoldTextView.class);
    target.tvCategroy = Utils.findRequiredViewAsType(source, R.id.tv_categroy, "field 'tvCategroy'", TextView.class);
    target.tvNorms = Utils.findRequiredViewAsType(source, R.id.tv_norms, "field 'tvNorms'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", MediumBoldTextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onViewClicked'");
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ok, "method 'onViewClicked'");
    llOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelOfferConfirmFragmentDialog target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBidMoney = null;
    target.tvProductName = null;
    target.tvCategroy = null;
    target.tvNorms = null;
    target.tvCount = null;
    target.tvTotal = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvRemark = null;

    // Removing the listeners drops the anonymous classes' captured reference to the dialog.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    llOkView.setOnClickListener(null);
    llOkView = null;
  }
}
