/*
 * Binds the annotated fields of OrderDeliveryDetailInfoFragmentDialog to views in the inflated
 * source layout, and wires the close text to onViewClicked. unbind clears every field and the
 * listener, and may run only once.
 */
package store.zootopia.app.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;

public class OrderDeliveryDetailInfoFragmentDialog_ViewBinding implements Unbinder {
  private OrderDeliveryDetailInfoFragmentDialog target;

  private View tvCloseView;

  public OrderDeliveryDetailInfoFragmentDialog_ViewBinding(
      final OrderDeliveryDetailInfoFragmentDialog target, View source) {
    this.target = target;

    View view;
    // tv_close is both a bound field and a click target, so it is found once here and then cast,
    // not looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    // castView throws if the view is not a TextView; the quoted text names the field in that
    // error.
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    // The debounced listener keeps a double tap from dismissing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup throws if its id is missing from the layout or the view has the wrong class.
    target.tvDeliveryName = Utils.findRequiredViewAsType(source, R.id.tv_deliveryName, "field 'tvDeliveryName'", TextView.class);
    target.tvDeliveryTel = Utils.findRequiredViewAsType(source, R.id.tv_deliveryTel, "field 'tvDeliveryTel'", TextView.class);
    target.tvDeliveryCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_deliveryCarNumber, "field 'tvDeliveryCarNumber'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvImgList = Utils.findRequiredViewAsType(source, R.id.tv_img_list, "field 'tvImgList'", TextView.class);
    target.rvImgList = Utils.findRequiredViewAsType(source, R.id.rv_img_list, "field 'rvImgList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has already been set to null.
    OrderDeliveryDetailInfoFragmentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
    target.tvDeliveryName = null;
    target.tvDeliveryTel = null;
    target.tvDeliveryCarNumber = null;
    target.tvRemark = null;
    target.tvImgList = null;
    target.rvImgList = null;
    target.tvTitle = null;

    // The listener captures target, so it is detached before the reference is dropped.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
