/*
 * Connects DeliverGoodDetailActivity to its layout: it looks up each annotated view by id, casts
 * it into the matching activity field, and routes the clicks on three views to the activity's
 * onClick. The views that carry listeners are also kept here, so unbind can later detach those
 * listeners and null every field it set.
 */
package store.zootopia.app.activity.supplier;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.ProjectTopInfoView;

public class DeliverGoodDetailActivity_ViewBinding implements Unbinder {
  private DeliverGoodDetailActivity target;

  /**
   * References to the views that carry click listeners, kept only so unbind can remove those
   * listeners.
   */
  private View rlCloseView;

  private View tvAddOrderView;

  private View rlProjectView;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  public DeliverGoodDetailActivity_ViewBinding(DeliverGoodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required lookup fails with an exception when the id is missing from the layout or the view
   * has the wrong type, naming the field in its message. The lookups therefore have to run after
   * setContentView.
   */
  public DeliverGoodDetailActivity_ViewBinding(final DeliverGoodDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.projectTopInfoView = Utils.findRequiredViewAsType(source, R.id.view_project_top, "field 'projectTopInfoView'", ProjectTopInfoView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvImgList = Utils.findRequiredViewAsType(source, R.id.tv_img_list, "field 'tvImgList'", TextView.class);
    target.rvImgList = Utils.findRequiredViewAsType(source, R.id.rv_img_list, "field 'rvImgList'", RecyclerView.class);
    target.llRecords = Utils.findRequiredViewAsType(source, R.id.ll_records, "field 'llRecords'", LinearLayout.class);
    // rl_close is bound both as a field and as a click target, so it is found once, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    // The listener filters rapid repeat clicks and then forwards the tapped view to the activity,
    // whose onClick switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvProjectTime = Utils.findRequiredViewAsType(source, R.id.tv_project_time, "field 'tvProjectTime'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contactName, "field 'tvContactName'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contactPhone, "field 'tvContactPhone'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.tvActMoney = Utils.findRequiredViewAsType(source, R.id.tv_actMoney, "field 'tvActMoney'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
    target.tvDeliveryAddr = Utils.findRequiredViewAsType(source, R.id.tv_deliveryAddr, "field 'tvDeliveryAddr'", TextView.class);
    target.llListTitle = Utils.findRequiredViewAsType(source, R.id.ll_list_title, "field 'llListTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_order, "field 'tvAddOrder' and method 'onClick'");
    target.tvAddOrder = Utils.castView(view, R.id.tv_add_order, "field 'tvAddOrder'", MediumBoldTextView.class);
    tvAddOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_project has no matching field, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.rl_project, "method 'onClick'");
    rlProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run only once: the first call clears target, and a second call throws. It nulls every view
   * field and detaches all three listeners.
   */
  @Override
  public void unbind() {
    DeliverGoodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectTopInfoView = null;
    target.tvRemark = null;
    target.tvImgList = null;
    target.rvImgList = null;
    target.llRecords = null;
    target.rlClose = null;
    target.tvProjectName = null;
    target.tvProjectTime = null;
    target.tvContactName = null;
    target.tvContactPhone = null;
    target.tvOrderNum = null;
    target.tvActMoney = null;
    target.tvOrderTime = null;
    target.tvDeliveryAddr = null;
    target.llListTitle = null;
    target.tvAddOrder = null;

    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    tvAddOrderView.setOnClickListener(null);
    tvAddOrderView = null;
    rlProjectView.setOnClickListener(null);
    rlProjectView = null;
  }
}
