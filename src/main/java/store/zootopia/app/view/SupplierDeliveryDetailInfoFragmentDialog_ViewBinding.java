/*
 * Connects the delivery dialog's annotated fields and its close handler to views of the inflated
 * layout, and undoes that in unbind, which may run only once.
 */
package store.zootopia.app.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;

public class SupplierDeliveryDetailInfoFragmentDialog_ViewBinding implements Unbinder {
  private SupplierDeliveryDetailInfoFragmentDialog target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View tvCloseView;

  public SupplierDeliveryDetailInfoFragmentDialog_ViewBinding(
      final SupplierDeliveryDetailInfoFragmentDialog target, View source) {
    this.target = target;

    View view;
    // tv_close is both a field and a click target, so it is looked up once, cast for the field and
    // given the listener, which forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup throws if the id is missing or of the wrong type; rv_img_list must be a
    // RecyclerView.
    target.tvDeliveryName = Utils.findRequiredViewAsType(source, R.id.tv_deliveryName, "field 'tvDeliveryName'", TextView.class);
    target.tvDeliveryTel = Utils.findRequiredViewAsType(source, R.id.tv_deliveryTel, "field 'tvDeliveryTel'", TextView.class);
    target.tvDeliveryCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_deliveryCarNumber, "field 'tvDeliveryCarNumber'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvImgList = Utils.findRequiredViewAsType(source, R.id.tv_img_list, "field 'tvImgList'", TextView.class);
    target.rvImgList = Utils.findRequiredViewAsType(source, R.id.rv_img_list, "field 'rvImgList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SupplierDeliveryDetailInfoFragmentDialog target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
    target.tvDeliveryName = null;
    target.tvDeliveryTel = null;
    target.tvDeliveryCarNumber = null;
    target.tvRemark = null;
    target.tvImgList = null;
    target.rvImgList = null;

    // Detaching the listener drops its captured reference to the dialog.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
