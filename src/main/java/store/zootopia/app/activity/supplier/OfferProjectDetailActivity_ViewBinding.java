/*
 * Connects OfferProjectDetailActivity's annotated fields to views in its layout and routes taps on
 * the close and submit views to its onClick. The constructor finds each view, failing if a
 * required view is missing or has the wrong type. unbind clears those fields and the two click
 * listeners.
 */
package store.zootopia.app.activity.supplier;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.ProjectMidInfoView;
import store.zootopia.app.view.ProjectTopInfoView;

public class OfferProjectDetailActivity_ViewBinding implements Unbinder {
  private OfferProjectDetailActivity target;

  /**
   * The two click-bound views are kept here so unbind can remove their listeners.
   */
  private View rlCloseView;

  private View tvSubmitView;

  public OfferProjectDetailActivity_ViewBinding(OfferProjectDetailActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public OfferProjectDetailActivity_ViewBinding(final OfferProjectDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.projectTopInfoView = Utils.findRequiredViewAsType(source, R.id.view_project_top, "field 'projectTopInfoView'", ProjectTopInfoView.class);
    target.projectMidInfoView = Utils.findRequiredViewAsType(source, R.id.view_project_mid, "field 'projectMidInfoView'", ProjectMidInfoView.class);
    target.etBidMoney = Utils.findRequiredViewAsType(source, R.id.et_bidMoney, "field 'etBidMoney'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.rlImgList = Utils.findRequiredViewAsType(source, R.id.rl_img_list, "field 'rlImgList'", RecyclerView.class);
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contactName, "field 'etContactName'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contactPhone, "field 'etContactPhone'", EditText.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", MediumBoldTextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvProjectTime = Utils.findRequiredViewAsType(source, R.id.tv_project_time, "field 'tvProjectTime'", TextView.class);
    target.rlProject = Utils.findRequiredViewAsType(source, R.id.rl_project, "field 'rlProject'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    rlCloseView = view;
    // Both listeners forward to target.onClick, which tells close from submit by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfferProjectDetailActivity target = this.target;
    // Unbinding is allowed only once, because target is cleared and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectTopInfoView = null;
    target.projectMidInfoView = null;
    target.etBidMoney = null;
    target.etRemark = null;
    target.rlImgList = null;
    target.etContactName = null;
    target.etContactPhone = null;
    target.tvTotal = null;
    target.tvProjectName = null;
    target.tvProjectTime = null;
    target.rlProject = null;

    // Removing the listeners stops later taps from reaching the released activity.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
