/*
 * Binds the order detail activity's header, contact, price, image and total views to its fields
 * and sends taps on the close and add-order controls to its single onClick. Every lookup is a
 * required one, so a missing or mistyped view fails during binding rather than later. unbind nulls
 * each bound field, removes both click listeners and may be called only once.
 */
package store.zootopia.app.activity.owner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.ProjectTopInfoView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Holds the close view so its listener can be removed in unbind.
   */
  private View rlCloseView;

  /**
   * Holds the add-order view, which is both a bound field and a click target.
   */
  private View tvAddOrderView;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the root for lookups, so setContentView must already have
    // been called.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.projectTopInfoView = Utils.findRequiredViewAsType(source, R.id.view_project_top, "field 'projectTopInfoView'", ProjectTopInfoView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvImgList = Utils.findRequiredViewAsType(source, R.id.tv_img_list, "field 'tvImgList'", TextView.class);
    target.rvImgList = Utils.findRequiredViewAsType(source, R.id.rv_img_list, "field 'rvImgList'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", MediumBoldTextView.class);
    // The add-order view is found once, then cast into the field and given the listener, so the
    // field and the tap target are the same view.
    view = Utils.findRequiredView(source, R.id.tv_add_order, "field 'tvAddOrder' and method 'onClick'");
    target.tvAddOrder = Utils.castView(view, R.id.tv_add_order, "field 'tvAddOrder'", MediumBoldTextView.class);
    tvAddOrderView = view;
    // The debouncing wrapper drops taps that arrive too close together before they reach onClick,
    // on top of the activity's own isEffectiveClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRecords = Utils.findRequiredViewAsType(source, R.id.ll_records, "field 'llRecords'", LinearLayout.class);
    target.tvOrderNumSum = Utils.findRequiredViewAsType(source, R.id.tv_orderNumSum, "field 'tvOrderNumSum'", MediumBoldTextView.class);
    target.tvDeliveryNumSum = Utils.findRequiredViewAsType(source, R.id.tv_deliveryNumSum, "field 'tvDeliveryNumSum'", MediumBoldTextView.class);
    target.tvActNumSum = Utils.findRequiredViewAsType(source, R.id.tv_actNumSum, "field 'tvActNumSum'", MediumBoldTextView.class);
    target.tvWDeliveryNumSum = Utils.findRequiredViewAsType(source, R.id.tv_wDeliveryNumSum, "field 'tvWDeliveryNumSum'", MediumBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Calling unbind a second time fails here, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectTopInfoView = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvRemark = null;
    target.tvImgList = null;
    target.rvImgList = null;
    target.tvPrice = null;
    target.tvAddOrder = null;
    target.llRecords = null;
    target.tvOrderNumSum = null;
    target.tvDeliveryNumSum = null;
    target.tvActNumSum = null;
    target.tvWDeliveryNumSum = null;

    // The listeners are cleared so the stored views no longer hold the anonymous listeners, which
    // capture the activity.
    tvAddOrderView.setOnClickListener(null);
    tvAddOrderView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
