/*
 * Connects ConfirmDeliverActivity's annotated fields and onClick handler to the layout. The
 * constructor looks up each view by id, casts it to the field's type and assigns it on the target.
 * It also attaches debounced listeners to the close button, the date row and the submit button,
 * and all three forward to target.onClick. unbind undoes this by nulling the fields and detaching
 * the listeners, and a second call throws.
 */
package store.zootopia.app.activity.owner;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.view.ProjectTopInfoView;

/**
 * ButterKnife.bind(this) in the activity's onCreate locates this class by name and runs its
 * one-argument constructor.
 */
public class ConfirmDeliverActivity_ViewBinding implements Unbinder {
  private ConfirmDeliverActivity target;

  /**
   * The clickable views are kept in their own fields so unbind can detach their listeners later.
   */
  private View rlCloseView;

  private View rlConsigneeTimeView;

  private View tvSubmitView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public ConfirmDeliverActivity_ViewBinding(ConfirmDeliverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmDeliverActivity_ViewBinding(final ConfirmDeliverActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlImgList = Utils.findRequiredViewAsType(source, R.id.rl_img_list, "field 'rlImgList'", RecyclerView.class);
    target.projectTopInfoView = Utils.findRequiredViewAsType(source, R.id.projectTopInfoView, "field 'projectTopInfoView'", ProjectTopInfoView.class);
    target.rbStatus2 = Utils.findRequiredViewAsType(source, R.id.rb_status_2, "field 'rbStatus2'", RadioButton.class);
    target.rbStatus4 = Utils.findRequiredViewAsType(source, R.id.rb_status_4, "field 'rbStatus4'", RadioButton.class);
    target.etActNum = Utils.findRequiredViewAsType(source, R.id.et_actNum, "field 'etActNum'", EditText.class);
    target.etActMoney = Utils.findRequiredViewAsType(source, R.id.et_actMoney, "field 'etActMoney'", EditText.class);
    target.tvConsigneeTime = Utils.findRequiredViewAsType(source, R.id.tv_consigneeTime, "field 'tvConsigneeTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_consigneeTime, "field 'rlConsigneeTime' and method 'onClick'");
    target.rlConsigneeTime = Utils.castView(view, R.id.rl_consigneeTime, "field 'rlConsigneeTime'", RelativeLayout.class);
    rlConsigneeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.rgStatus = Utils.findRequiredViewAsType(source, R.id.rg_status, "field 'rgStatus'", RadioGroup.class);
    target.ll_status_2 = Utils.findRequiredViewAsType(source, R.id.ll_status_2, "field 'll_status_2'", LinearLayout.class);
    // Submit has no field on the target, so only its listener is stored.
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
    ConfirmDeliverActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlClose = null;
    target.rlImgList = null;
    target.projectTopInfoView = null;
    target.rbStatus2 = null;
    target.rbStatus4 = null;
    target.etActNum = null;
    target.etActMoney = null;
    target.tvConsigneeTime = null;
    target.rlConsigneeTime = null;
    target.etRemark = null;
    target.rgStatus = null;
    target.ll_status_2 = null;

    // Detaching the listeners stops these views from still calling into the target.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    rlConsigneeTimeView.setOnClickListener(null);
    rlConsigneeTimeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
