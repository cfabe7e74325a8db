/*
 * Connects ConfirmDeliverGoodDetailActivity to its layout. The constructor finds each required
 * view by id, casts it to the field's type and stores it in the matching activity field. It also
 * wires the close and confirm views to the activity's onClick through debouncing listeners. unbind
 * reverses all of this, clearing every view field and both listeners, and the two click views are
 * kept in fields so that unbind can detach them.
 */
package store.zootopia.app.activity.owner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.ProjectTopInfoView;

public class ConfirmDeliverGoodDetailActivity_ViewBinding implements Unbinder {
  private ConfirmDeliverGoodDetailActivity target;

  private View rlCloseView;

  private View tvConfirmView;

  /**
   * Binds against the activity's window decor view, so every id is searched for in the whole
   * window.
   */
  public ConfirmDeliverGoodDetailActivity_ViewBinding(
      ConfirmDeliverGoodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmDeliverGoodDetailActivity_ViewBinding(final ConfirmDeliverGoodDetailActivity target,
      View source) {
    // The target is kept so unbind can clear it; a null target later marks the binding as already
    // released.
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has a different type, and the
    // quoted field name appears only in that error message.
    target.projectTopInfoView = Utils.findRequiredViewAsType(source, R.id.view_project_top, "field 'projectTopInfoView'", ProjectTopInfoView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", MediumBoldTextView.class);
    target.tvProjectAddress = Utils.findRequiredViewAsType(source, R.id.tv_project_address, "field 'tvProjectAddress'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
    target.tvActMoney = Utils.findRequiredViewAsType(source, R.id.tv_actMoney, "field 'tvActMoney'", MediumBoldTextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", MediumBoldTextView.class);
    target.tvActNumCount = Utils.findRequiredViewAsType(source, R.id.tv_actNumCount, "field 'tvActNumCount'", MediumBoldTextView.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_deliveryTime, "field 'tvDeliveryTime'", TextView.class);
    target.tvDeliveryAddr = Utils.findRequiredViewAsType(source, R.id.tv_deliveryAddr, "field 'tvDeliveryAddr'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tvCompanyName'", MediumBoldTextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contactName, "field 'tvContactName'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contactPhone, "field 'tvContactPhone'", TextView.class);
    target.tvDeliveryNum = Utils.findRequiredViewAsType(source, R.id.tv_deliveryNum, "field 'tvDeliveryNum'", TextView.class);
    target.tvDeliveryName = Utils.findRequiredViewAsType(source, R.id.tv_deliveryName, "field 'tvDeliveryName'", TextView.class);
    target.tvDeliveryTel = Utils.findRequiredViewAsType(source, R.id.tv_deliveryTel, "field 'tvDeliveryTel'", TextView.class);
    target.tvDeliveryCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_deliveryCarNumber, "field 'tvDeliveryCarNumber'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvImgList = Utils.findRequiredViewAsType(source, R.id.tv_img_list, "field 'tvImgList'", TextView.class);
    target.rvImgList = Utils.findRequiredViewAsType(source, R.id.rv_img_list, "field 'rvImgList'", RecyclerView.class);
    // Click targets are looked up as plain views because only their listener matters; the view is
    // saved so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    rlCloseView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then passes the
    // clicked view to onClick, whose id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so a second unbind call fails at
    // once with IllegalStateException instead of touching the views again.
    ConfirmDeliverGoodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field releases the views even while the activity instance is still
    // referenced.
    target.projectTopInfoView = null;
    target.tvProjectName = null;
    target.tvProjectAddress = null;
    target.tvOrderTime = null;
    target.tvActMoney = null;
    target.tvOrderNum = null;
    target.tvActNumCount = null;
    target.tvDeliveryTime = null;
    target.tvDeliveryAddr = null;
    target.tvCompanyName = null;
    target.tvContactName = null;
    target.tvContactPhone = null;
    target.tvDeliveryNum = null;
    target.tvDeliveryName = null;
    target.tvDeliveryTel = null;
    target.tvDeliveryCarNumber = null;
    target.tvRemark = null;
    target.tvImgList = null;
    target.rvImgList = null;

    // Listeners are removed before the references are dropped, so a later click on a view that is
    // still alive cannot reach the unbound activity.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
