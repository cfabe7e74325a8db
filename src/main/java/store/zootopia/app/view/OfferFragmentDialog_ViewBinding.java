/*
 * Binds the views and click handlers of an OfferFragmentDialog to its inflated layout. The
 * constructor finds six text views and stores them in the dialog's fields. It then sends clicks on
 * the close area and the confirm area to the dialog's onViewClicked. unbind reverses all of this,
 * clearing the fields and detaching the listeners, and may be called only once.
 */
package store.zootopia.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;

public class OfferFragmentDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live. unbind sets it to null, so a second unbind call fails
   * the guard below.
   */
  private OfferFragmentDialog target;

  private View rlCloseView;

  private View llOkView;

  public OfferFragmentDialog_ViewBinding(final OfferFragmentDialog target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the given
    // class. The quoted text names the field in that error.
    target.tvBidMoney = Utils.findRequiredViewAsType(view, R.id.tv_bidMoney, "field 'tvBidMoney'", MediumBoldTextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(view, R.id.tv_product_name, "field 'tvProductName'", MediumBoldTextView.class);
    target.tvCategroy = Utils.findRequiredViewAsType(view, R.id.tv_categroy, "field 'tvCategroy'", TextView.class);
    target.tvNorms = Utils.findRequiredViewAsType(view, R.id.tv_norms, "field 'tvNorms'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(view, R.id.tv_total, "field 'tvTotal'", MediumBoldTextView.class);
    View view1;
    // Both clickable views call the same handler, and onViewClicked tells them apart by view id.
    view1 = Utils.findRequiredView(view, R.id.rl_close, "method 'onViewClicked'");
    rlCloseView = view1;
    // The debouncing listener keeps a quick double tap from calling onViewClicked twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.ll_ok, "method 'onViewClicked'");
    llOkView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfferFragmentDialog target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBidMoney = null;
    target.tvProductName = null;
    target.tvCategroy = null;
    target.tvNorms = null;
    target.tvCount = null;
    target.tvTotal = null;

    // Each anonymous listener captures target, so the listeners are detached before the references
    // are dropped.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    llOkView.setOnClickListener(null);
    llOkView = null;
  }
}
