/*
 * Links the views of an OwnerOrderDetailActivity layout to that activity's fields, makes two
 * clickable rows call its onClick method, and undoes all of this in unbind. The constructor finds
 * each view by resource id under a root view, casts it to the field's type and stores it on the
 * activity. The two clickable views are also kept here, so unbind can detach their listeners. The
 * layout must already be set when the constructor runs, and unbind may run only once per instance
 * because it throws once the target is cleared.
 */
package store.zootopia.app.activity.owner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.ProjectTopInfoView;

public class OwnerOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private OwnerOrderDetailActivity target;

  /**
   * Kept only so unbind can remove the listener set on the close row.
   */
  private View rlCloseView;
  /**
   * Kept for the same reason for the project row, which has a field on the activity and a click
   * handler.
   */
  private View rlProjectView;

  @UiThread
  public OwnerOrderDetailActivity_ViewBinding(OwnerOrderDetailActivity target) {
    // The window's decor view is the search root, so every id below must exist somewhere in the
    // activity's content; findRequiredView throws when one is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerOrderDetailActivity_ViewBinding(final OwnerOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message built when the id is absent or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    // The debouncing wrapper drops quick repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The close row and the project row both call the same onClick, which tells them apart by
        // the clicked view's id.
        target.onClick(p0);
      }
    });
    // Views without a listener need no reference of their own here, because unbind clears them
    // through the target fields.
    target.projectTopInfoView = Utils.findRequiredViewAsType(source, R.id.view_project_top, "field 'projectTopInfoView'", ProjectTopInfoView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", MediumBoldTextView.class);
    target.tvProjectTime = Utils.findRequiredViewAsType(source, R.id.tv_project_time, "field 'tvProjectTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_project, "field 'rlProject' and method 'onClick'");
    target.rlProject = Utils.castView(view, R.id.rl_project, "field 'rlProject'", RelativeLayout.class);
    rlProjectView = view;
    // Same pattern as the close row; the view is kept in rlProjectView so its listener can be
    // removed later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSupplierCompnayName = Utils.findRequiredViewAsType(source, R.id.tv_supplierCompnayName, "field 'tvSupplierCompnayName'", TextView.class);
    target.tvMyBidMoney = Utils.findRequiredViewAsType(source, R.id.tv_myBidMoney, "field 'tvMyBidMoney'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvImgList = Utils.findRequiredViewAsType(source, R.id.tv_img_list, "field 'tvImgList'", TextView.class);
    target.rvImgList = Utils.findRequiredViewAsType(source, R.id.rv_img_list, "field 'rvImgList'", RecyclerView.class);
    target.llListTitle = Utils.findRequiredViewAsType(source, R.id.ll_list_title, "field 'llListTitle'", LinearLayout.class);
    target.llRecords = Utils.findRequiredViewAsType(source, R.id.ll_records, "field 'llRecords'", LinearLayout.class);
    target.llDeliverListTitle = Utils.findRequiredViewAsType(source, R.id.ll_deliver_list_title, "field 'llDeliverListTitle'", LinearLayout.class);
    target.llDeliverListRecords = Utils.findRequiredViewAsType(source, R.id.ll_deliver_list_records, "field 'llDeliverListRecords'", LinearLayout.class);
    target.llDeliver = Utils.findRequiredViewAsType(source, R.id.ll_deliver, "field 'llDeliver'", LinearLayout.class);
    target.svView = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'svView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerOrderDetailActivity target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently. Clearing target
    // before anything else makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field the constructor set drops the activity's references to its views once the
    // binding is released.
    target.rlClose = null;
    target.projectTopInfoView = null;
    target.tvProjectName = null;
    target.tvProjectTime = null;
    target.rlProject = null;
    target.tvSupplierCompnayName = null;
    target.tvMyBidMoney = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvRemark = null;
    target.tvImgList = null;
    target.rvImgList = null;
    target.llListTitle = null;
    target.llRecords = null;
    target.llDeliverListTitle = null;
    target.llDeliverListRecords = null;
    target.llDeliver = null;
    target.svView = null;

    // Each anonymous listener captured target, so removing the listeners breaks the link from
    // these views back to the activity.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    rlProjectView.setOnClickListener(null);
    rlProjectView = null;
  }
}
