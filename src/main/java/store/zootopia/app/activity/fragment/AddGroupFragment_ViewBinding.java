/*
 * Connects AddGroupFragment to its inflated layout. The constructor looks up each view by id,
 * assigns the fragment's four view fields, and attaches a DebouncingOnClickListener to nine
 * clickable views that all forward to onViewClicked. The clickable views are kept in fields only
 * so unbind can detach their listeners and drop the references. unbind also clears the fragment's
 * fields and may be called only once.
 */
package store.zootopia.app.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;

public class AddGroupFragment_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private AddGroupFragment target;

  private View llMsgView;
  private View llRejectView;
  private View containerView;
  private View slCrateGroupView;
  private View rlCrateGroupView;
  private View slAddGroupView;
  private View rlAddGroupView;
  private View tvGiveUpView;
  private View tvReAuthView;

  public AddGroupFragment_ViewBinding(final AddGroupFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error message.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // ll_msg is both a field and a click source. It is found once as a plain View, then cast for
    // the field and used unchanged for the listener.
    view = Utils.findRequiredView(source, R.id.ll_msg, "field 'llMsg' and method 'onViewClicked'");
    target.llMsg = Utils.castView(view, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    llMsgView = view;
    // Each listener passes the clicked view itself, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRejectMsg = Utils.findRequiredViewAsType(source, R.id.tv_reject_msg, "field 'tvRejectMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reject, "field 'llReject' and method 'onViewClicked'");
    target.llReject = Utils.castView(view, R.id.ll_reject, "field 'llReject'", LinearLayout.class);
    llRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // container and the views after it have no field on the fragment; they are looked up only to
    // receive a click listener.
    view = Utils.findRequiredView(source, R.id.container, "method 'onViewClicked'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_crate_group, "method 'onViewClicked'");
    slCrateGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_crate_group, "method 'onViewClicked'");
    rlCrateGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_add_group, "method 'onViewClicked'");
    slAddGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_group, "method 'onViewClicked'");
    rlAddGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_give_up, "method 'onViewClicked'");
    tvGiveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_auth, "method 'onViewClicked'");
    tvReAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddGroupFragment target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it no longer references the old view tree.
    target.tvMsg = null;
    target.llMsg = null;
    target.tvRejectMsg = null;
    target.llReject = null;

    // Each listener is removed before its reference is dropped, so a later click on a retained
    // view cannot call back into the fragment.
    llMsgView.setOnClickListener(null);
    llMsgView = null;
    llRejectView.setOnClickListener(null);
    llRejectView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    slCrateGroupView.setOnClickListener(null);
    slCrateGroupView = null;
    rlCrateGroupView.setOnClickListener(null);
    rlCrateGroupView = null;
    slAddGroupView.setOnClickListener(null);
    slAddGroupView = null;
    rlAddGroupView.setOnClickListener(null);
    rlAddGroupView = null;
    tvGiveUpView.setOnClickListener(null);
    tvGiveUpView = null;
    tvReAuthView.setOnClickListener(null);
    tvReAuthView = null;
  }
}
