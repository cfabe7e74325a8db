/*
 * Binds the order-info dialog's views from its layout into the dialog's fields and wires the close
 * button, and unbind undoes this. The constructor runs once on the inflated root before the fields
 * are used. Unbind runs once when the views go away, and a second call throws.
 */
package store.zootopia.app.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;

public class TakeOrderInfoFragmentDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private TakeOrderInfoFragmentDialog target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View tvCloseView;

  public TakeOrderInfoFragmentDialog_ViewBinding(final TakeOrderInfoFragmentDialog target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method when source holds no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    // Clicks that come before the listener's posted re-enable has run are dropped. Other clicks
    // call the dialog's onViewClicked with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup also checks the view's class, so a layout with a different view type fails here
    // rather than later.
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contactName, "field 'tvContactName'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contactPhone, "field 'tvContactPhone'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.tvActMoney = Utils.findRequiredViewAsType(source, R.id.tv_actMoney, "field 'tvActMoney'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
    target.tvDeliveryAddr = Utils.findRequiredViewAsType(source, R.id.tv_deliveryAddr, "field 'tvDeliveryAddr'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvImgList = Utils.findRequiredViewAsType(source, R.id.tv_img_list, "field 'tvImgList'", TextView.class);
    target.rvImgList = Utils.findRequiredViewAsType(source, R.id.rv_img_list, "field 'rvImgList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", MediumBoldTextView.class);
  }

  @Override
  public void unbind() {
    TakeOrderInfoFragmentDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the dialog's references to the views.
    target.tvClose = null;
    target.tvContactName = null;
    target.tvContactPhone = null;
    target.tvOrderNum = null;
    target.tvActMoney = null;
    target.tvOrderTime = null;
    target.tvDeliveryAddr = null;
    target.tvRemark = null;
    target.tvImgList = null;
    target.rvImgList = null;
    target.tvTitle = null;
    target.llBottom = null;
    target.tvTotal = null;

    // Removing the listener stops the view from holding the dialog through the listener's captured
    // target.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
