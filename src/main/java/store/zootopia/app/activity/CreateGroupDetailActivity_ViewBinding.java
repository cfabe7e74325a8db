/*
 * Binds CreateGroupDetailActivity's form fields, step indicator and photo views from its layout
 * and routes clicks. The constructor finds each view by id and type, stores it in the activity,
 * and gives ten views a debouncing listener that forwards to the activity's onClick; unbind clears
 * the fields and detaches those listeners. The layout must be set before binding, and a binding
 * may be released only once.
 */
package store.zootopia.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;

public class CreateGroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to reject a second call.
   */
  private CreateGroupDetailActivity target;

  /**
   * The ten clickable views, held so unbind can remove their listeners; ll_taxplayer is kept only
   * here.
   */
  private View rlOperatingView;
  private View tvSubmitView;
  private View llAddressView;
  private View tvTaxplayerView;
  private View rlCloseView;
  private View ivImg1View;
  private View ivImg2View;
  private View rlImg1View;
  private View rlImg2View;
  private View llTaxplayerView;

  public CreateGroupDetailActivity_ViewBinding(CreateGroupDetailActivity target) {
    // The decor view covers the whole window, so every id below must exist in the content view set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CreateGroupDetailActivity_ViewBinding(final CreateGroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method from this
    // description; castView then throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_operating, "field 'rlOperating' and method 'onClick'");
    target.rlOperating = Utils.castView(view, R.id.rl_operating, "field 'rlOperating'", RelativeLayout.class);
    rlOperatingView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another one on any
    // debounced view, so rapid taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls the same onClick with the tapped view, so that method
        // alone decides what each control does.
        target.onClick(p0);
      }
    });
    // Texts of the three-step indicator, bound without listeners.
    target.tvStepIndex1 = Utils.findRequiredViewAsType(source, R.id.tv_step_index_1, "field 'tvStepIndex1'", TextView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step_1, "field 'tvStep1'", TextView.class);
    target.tvStepIndex2 = Utils.findRequiredViewAsType(source, R.id.tv_step_index_2, "field 'tvStepIndex2'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step_2, "field 'tvStep2'", TextView.class);
    target.tvStepIndex3 = Utils.findRequiredViewAsType(source, R.id.tv_step_index_3, "field 'tvStepIndex3'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step_3, "field 'tvStep3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llStepStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step_step_2, "field 'llStepStep2'", LinearLayout.class);
    target.llStepStep3 = Utils.findRequiredViewAsType(source, R.id.ll_step_step_3, "field 'llStepStep3'", LinearLayout.class);
    target.etCompanySummary = Utils.findRequiredViewAsType(source, R.id.et_company_summary, "field 'etCompanySummary'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_taxplayer and, further down, ll_taxplayer both forward to onClick, so a tap on the label
    // or its row reaches the same handler.
    view = Utils.findRequiredView(source, R.id.tv_taxplayer, "field 'tvTaxplayer' and method 'onClick'");
    target.tvTaxplayer = Utils.castView(view, R.id.tv_taxplayer, "field 'tvTaxplayer'", TextView.class);
    tvTaxplayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.tvOperating = Utils.findRequiredViewAsType(source, R.id.tv_operating, "field 'tvOperating'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etContactUser = Utils.findRequiredViewAsType(source, R.id.et_contact_user, "field 'etContactUser'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    // et_adminAccount and et_applyUserName are bound as TextView; an EditText with these ids also
    // passes the type check since it is a TextView subclass.
    target.etAdminAccount = Utils.findRequiredViewAsType(source, R.id.et_adminAccount, "field 'etAdminAccount'", TextView.class);
    target.etApplyUserName = Utils.findRequiredViewAsType(source, R.id.et_applyUserName, "field 'etApplyUserName'", TextView.class);
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step_2, "field 'llStep2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two images and their surrounding rl_img views all forward clicks to onClick.
    view = Utils.findRequiredView(source, R.id.iv_img_1, "field 'ivImg1' and method 'onClick'");
    target.ivImg1 = Utils.castView(view, R.id.iv_img_1, "field 'ivImg1'", ImageView.class);
    ivImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_2, "field 'ivImg2' and method 'onClick'");
    target.ivImg2 = Utils.castView(view, R.id.iv_img_2, "field 'ivImg2'", ImageView.class);
    ivImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_img_1, "field 'rlImg1' and method 'onClick'");
    // Bound as plain View, so any view type with this id is accepted.
    target.rlImg1 = Utils.castView(view, R.id.rl_img_1, "field 'rlImg1'", View.class);
    rlImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_img_2, "field 'rlImg2' and method 'onClick'");
    target.rlImg2 = Utils.castView(view, R.id.rl_img_2, "field 'rlImg2'", View.class);
    rlImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Must be a ScrollView in the layout, or castView throws.
    target.viewStepStep1 = Utils.findRequiredViewAsType(source, R.id.view_step_step_1, "field 'viewStepStep1'", ScrollView.class);
    target.viewLeft = Utils.findRequiredViewAsType(source, R.id.view_left, "field 'viewLeft'", View.class);
    target.viewRight = Utils.findRequiredViewAsType(source, R.id.view_right, "field 'viewRight'", View.class);
    target.viewLine2 = Utils.findRequiredViewAsType(source, R.id.view_line_2, "field 'viewLine2'", View.class);
    target.viewLine3 = Utils.findRequiredViewAsType(source, R.id.view_line_3, "field 'viewLine3'", View.class);
    // Found only to attach a listener; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.ll_taxplayer, "method 'onClick'");
    llTaxplayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateGroupDetailActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field the constructor set lets the activity drop its views after unbind; a
    // field left out here would keep its view reachable.
    target.rlOperating = null;
    target.tvStepIndex1 = null;
    target.tvStep1 = null;
    target.tvStepIndex2 = null;
    target.tvStep2 = null;
    target.tvStepIndex3 = null;
    target.tvStep3 = null;
    target.tvSubmit = null;
    target.llStepStep2 = null;
    target.llStepStep3 = null;
    target.etCompanySummary = null;
    target.llAddress = null;
    target.tvTaxplayer = null;
    target.tvAddress = null;
    target.etCompanyName = null;
    target.tvOperating = null;
    target.etAddress = null;
    target.etContactUser = null;
    target.etPhoneNumber = null;
    target.etAdminAccount = null;
    target.etApplyUserName = null;
    target.llStep2 = null;
    target.rlClose = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.rlImg1 = null;
    target.rlImg2 = null;
    target.viewStepStep1 = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.viewLine2 = null;
    target.viewLine3 = null;

    // Each listener holds the activity through the anonymous class, so removing it stops the views
    // from referencing the activity.
    rlOperatingView.setOnClickListener(null);
    rlOperatingView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    tvTaxplayerView.setOnClickListener(null);
    tvTaxplayerView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    ivImg1View.setOnClickListener(null);
    ivImg1View = null;
    ivImg2View.setOnClickListener(null);
    ivImg2View = null;
    rlImg1View.setOnClickListener(null);
    rlImg1View = null;
    rlImg2View.setOnClickListener(null);
    rlImg2View = null;
    llTaxplayerView.setOnClickListener(null);
    llTaxplayerView = null;
  }
}
