/*
 * Wires SelOfferDetailActivity's annotated fields and its click handler to views in its layout,
 * and later undoes that wiring. The one-argument constructor uses the window's decor view as the
 * root, and the two-argument one finds each id under source through the Utils.findRequired* calls,
 * which fail when a view is absent or of the wrong type. rl_close and tv_confirm each get a
 * DebouncingOnClickListener that forwards to target.onClick. Those two views are kept in fields so
 * that unbind can detach their listeners after it nulls every bound field.
 */
package store.zootopia.app.activity.owner;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.ProjectTopInfoView;

public class SelOfferDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as released.
   */
  private SelOfferDetailActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View rlCloseView;

  private View tvConfirmView;

  public SelOfferDetailActivity_ViewBinding(SelOfferDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelOfferDetailActivity_ViewBinding(SelOfferDetailActivity target, View source) {
    this.target = target;

    target.projectTopInfoView = Utils.findRequiredViewAsType(source, R.id.view_project_top, "field 'projectTopInfoView'", ProjectTopInfoView.class);
    View view;
    // The description string names the field and method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    // The debouncing wrapper forwards the click to the activity's shared onClick, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCompanyImg = Utils.findRequiredViewAsType(source, R.id.iv_company_img, "field 'ivCompanyImg'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tvCompanyName'", MediumBoldTextView.class);
    target.tvCompanySummary = Utils.findRequiredViewAsType(source, R.id.tv_companySummary, "field 'tvCompanySummary'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvImgList = Utils.findRequiredViewAsType(source, R.id.tv_img_list, "field 'tvImgList'", TextView.class);
    target.rvImgList = Utils.findRequiredViewAsType(source, R.id.rv_img_list, "field 'rvImgList'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", MediumBoldTextView.class);
    // Same pattern as rl_close: find the view, cast it to the field type, remember it, then attach
    // the forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", MediumBoldTextView.class);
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
    SelOfferDetailActivity target = this.target;
    // unbind may run only once; a second call throws instead of clearing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectTopInfoView = null;
    target.rlClose = null;
    target.ivCompanyImg = null;
    target.tvCompanyName = null;
    target.tvCompanySummary = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvRemark = null;
    target.tvImgList = null;
    target.rvImgList = null;
    target.tvPrice = null;
    target.tvConfirm = null;

    // Listeners are detached after the fields are cleared so the views no longer call back into
    // the released activity.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
