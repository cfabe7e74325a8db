/*
 * Wires AddToProcurementActivity's annotated fields and its click handler to the views of its
 * layout when ButterKnife binds the activity. Each required view is looked up by id, cast to its
 * field type and stored on the activity. The close, submit and project-select views all forward
 * clicks to the activity's single onClick, which dispatches by view id. unbind reverses all of
 * this, and it may be called only once.
 */
package store.zootopia.app.activity.owner;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;

public class AddToProcurementActivity_ViewBinding implements Unbinder {
  private AddToProcurementActivity target;

  private View rlClose;

  private View tvSubmit;

  private View rlSelProject;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole content set by
   * setContentView. Binding therefore has to happen after setContentView, as the activity's
   * onCreate does.
   */
  public AddToProcurementActivity_ViewBinding(AddToProcurementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddToProcurementActivity_ViewBinding(final AddToProcurementActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing from the layout or has another
    // type, rather than leaving a null field.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", MediumBoldTextView.class);
    target.tvKind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tvKind'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvSelProject = Utils.findRequiredViewAsType(source, R.id.tv_sel_project, "field 'tvSelProject'", TextView.class);
    target.etExpectNum = Utils.findRequiredViewAsType(source, R.id.et_expectNum, "field 'etExpectNum'", EditText.class);
    target.etEndTime = Utils.findRequiredViewAsType(source, R.id.et_endTime, "field 'etEndTime'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    rlClose = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the current one. The activity then applies its own HelpUtils check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sel_project, "method 'onClick'");
    rlSelProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddToProcurementActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvProductName = null;
    target.tvKind = null;
    target.tvCount = null;
    target.tvSelProject = null;
    target.etExpectNum = null;
    target.etEndTime = null;
    target.etRemark = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so the
    // views no longer keep it alive.
    rlClose.setOnClickListener(null);
    rlClose = null;
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;
    rlSelProject.setOnClickListener(null);
    rlSelProject = null;
  }
}
