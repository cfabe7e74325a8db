/*
 * Links OwnerProjectDetailActivity's @BindView fields and its @OnClick method to the views in its
 * layout, and unlinks them in unbind. The constructor finds each view by id under a root view,
 * casts it to the field's type and stores it on the activity. Four views get click listeners, and
 * each one calls the activity's single onClick, which switches on the view id. Three of those four
 * (materials, user, statistics) have no field on the activity, so the references kept here are the
 * only way unbind can reach them to remove their listeners.
 */
package store.zootopia.app.activity.owner;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;

public class OwnerProjectDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a null value means the bindings were
   * already released.
   */
  private OwnerProjectDetailActivity target;

  /**
   * One saved view per clicked id, used only by unbind to detach the listeners.
   */
  private View rlCloseView;
  private View materialsView;
  private View userView;
  private View statisticsView;

  @UiThread
  public OwnerProjectDetailActivity_ViewBinding(OwnerProjectDetailActivity target) {
    // Searches the whole window decor view, so the activity must call setContentView first; its
    // onCreate does so before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerProjectDetailActivity_ViewBinding(final OwnerProjectDetailActivity target,
      View source) {
    // Set first so unbind can later detect a repeat call by its null value.
    this.target = target;

    View view;
    // findRequiredView throws when rl_close is absent, and the description names both the field
    // and the method the view serves.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    // The debouncing wrapper drops quick repeat clicks before the call reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with a field and no listener are found and cast in one step by findRequiredViewAsType,
    // which also throws if the view is not of the given class.
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_projectName, "field 'tvProjectName'", TextView.class);
    target.tvProjectSummary = Utils.findRequiredViewAsType(source, R.id.tv_projectSummary, "field 'tvProjectSummary'", TextView.class);
    target.tvProjectCode = Utils.findRequiredViewAsType(source, R.id.tv_projectCode, "field 'tvProjectCode'", TextView.class);
    target.tvPartaName = Utils.findRequiredViewAsType(source, R.id.tv_partaName, "field 'tvPartaName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvContractStartTime = Utils.findRequiredViewAsType(source, R.id.tv_contractStartTime, "field 'tvContractStartTime'", TextView.class);
    target.tvContractEndTime = Utils.findRequiredViewAsType(source, R.id.tv_contractEndTime, "field 'tvContractEndTime'", TextView.class);
    target.tvContractMoneySum = Utils.findRequiredViewAsType(source, R.id.tv_contractMoneySum, "field 'tvContractMoneySum'", TextView.class);
    target.tvPrjectManagerName = Utils.findRequiredViewAsType(source, R.id.tv_prjectManagerName, "field 'tvPrjectManagerName'", TextView.class);
    target.tvAdjustUserName = Utils.findRequiredViewAsType(source, R.id.tv_adjustUserName, "field 'tvAdjustUserName'", TextView.class);
    target.tvAdjustApplyUserName = Utils.findRequiredViewAsType(source, R.id.tv_adjustApplyUserName, "field 'tvAdjustApplyUserName'", TextView.class);
    target.tvPurchaseUserName = Utils.findRequiredViewAsType(source, R.id.tv_purchaseUserName, "field 'tvPurchaseUserName'", TextView.class);
    target.tvOrderUserName = Utils.findRequiredViewAsType(source, R.id.tv_orderUserName, "field 'tvOrderUserName'", TextView.class);
    target.tvConsigneeUserName = Utils.findRequiredViewAsType(source, R.id.tv_consigneeUserName, "field 'tvConsigneeUserName'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvMaterialRate = Utils.findRequiredViewAsType(source, R.id.tv_materialRate, "field 'tvMaterialRate'", TextView.class);
    target.tvManRate = Utils.findRequiredViewAsType(source, R.id.tv_manRate, "field 'tvManRate'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvInvoiceRequirement = Utils.findRequiredViewAsType(source, R.id.tv_invoiceRequirement, "field 'tvInvoiceRequirement'", TextView.class);
    target.tvOfferRequirement = Utils.findRequiredViewAsType(source, R.id.tv_offerRequirement, "field 'tvOfferRequirement'", TextView.class);
    // tvStatusUpdate gets no listener here; the activity sets its click listener itself in
    // resetView once the data arrives.
    target.tvStatusUpdate = Utils.findRequiredViewAsType(source, R.id.tv_status_update, "field 'tvStatusUpdate'", TextView.class);
    // There is no cast and no field: this view exists only to trigger onClick, so the description
    // mentions the method alone.
    view = Utils.findRequiredView(source, R.id.tv_materials, "method 'onClick'");
    materialsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for tv_user and then tv_statistics; their views are kept in userView and
    // statisticsView.
    view = Utils.findRequiredView(source, R.id.tv_user, "method 'onClick'");
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statistics, "method 'onClick'");
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerProjectDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing, so a double release shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views, including
    // tvStatusUpdate and the listener resetView put on it.
    target.rlClose = null;
    target.tvProjectName = null;
    target.tvProjectSummary = null;
    target.tvProjectCode = null;
    target.tvPartaName = null;
    target.tvAddress = null;
    target.tvStatus = null;
    target.tvContractStartTime = null;
    target.tvContractEndTime = null;
    target.tvContractMoneySum = null;
    target.tvPrjectManagerName = null;
    target.tvAdjustUserName = null;
    target.tvAdjustApplyUserName = null;
    target.tvPurchaseUserName = null;
    target.tvOrderUserName = null;
    target.tvConsigneeUserName = null;
    target.tvRemark = null;
    target.tvMaterialRate = null;
    target.tvManRate = null;
    target.tvPayType = null;
    target.tvInvoiceRequirement = null;
    target.tvOfferRequirement = null;
    target.tvStatusUpdate = null;

    // All four listeners captured target. Removing them, and dropping the saved views, stops the
    // views from holding on to the activity after unbind.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    materialsView.setOnClickListener(null);
    materialsView = null;
    userView.setOnClickListener(null);
    userView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
  }
}
