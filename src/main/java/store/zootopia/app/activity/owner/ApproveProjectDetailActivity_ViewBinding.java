/*
 * Connects ApproveProjectDetailActivity's annotated fields and click handler to its layout when
 * ButterKnife binds the activity. The two project info views, the remark field and the two labels
 * are looked up by id and stored on the activity. The close, reject, agree and project views all
 * route clicks to the activity's onClick, which tells them apart by id. unbind clears the fields
 * and listeners, and it may run only once.
 */
package store.zootopia.app.activity.owner;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.view.ProjectMidInfoView;
import store.zootopia.app.view.ProjectTopInfoView;

public class ApproveProjectDetailActivity_ViewBinding implements Unbinder {
  private ApproveProjectDetailActivity target;

  private View rlClose;

  private View tvReject;

  private View tvAgree;

  private View rlProject;

  /**
   * Searches from the window's decor view, so the activity must have called setContentView before
   * binding, as its onCreate does.
   */
  public ApproveProjectDetailActivity_ViewBinding(ApproveProjectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApproveProjectDetailActivity_ViewBinding(final ApproveProjectDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent from the layout or the view has a
    // different type, so the activity can use these fields without null checks.
    target.projectTopInfoView = Utils.findRequiredViewAsType(source, R.id.view_project_top, "field 'projectTopInfoView'", ProjectTopInfoView.class);
    target.projectMidInfoView = Utils.findRequiredViewAsType(source, R.id.view_project_mid, "field 'projectMidInfoView'", ProjectMidInfoView.class);
    target.etAuditRemark = Utils.findRequiredViewAsType(source, R.id.et_auditRemark, "field 'etAuditRemark'", EditText.class);
    target.tv_project_time = Utils.findRequiredViewAsType(source, R.id.tv_project_time, "field 'tv_project_time'", TextView.class);
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    rlClose = view;
    // All four listeners use ButterKnife's DebouncingOnClickListener, which ignores clicks until
    // the main thread has handled the current one. Reject and agree are also gated by HelpUtils in
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject, "method 'onClick'");
    tvReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    tvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_project, "method 'onClick'");
    rlProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApproveProjectDetailActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectTopInfoView = null;
    target.projectMidInfoView = null;
    target.etAuditRemark = null;
    target.tv_project_time = null;
    target.tv_project_name = null;

    // Detaching the listeners removes their captured reference to the activity. The stored click
    // views are nulled only after their listeners are cleared, because each view is needed to do
    // that.
    rlClose.setOnClickListener(null);
    rlClose = null;
    tvReject.setOnClickListener(null);
    tvReject = null;
    tvAgree.setOnClickListener(null);
    tvAgree = null;
    rlProject.setOnClickListener(null);
    rlProject = null;
  }
}
