/*
 * Connects the views of ShopManageActivity's inflated layout to its annotated fields and sends
 * clicks on the close and update views to its onClick through debouncing listeners. The
 * constructor does all lookups, and unbind reverses them. The update view gets a listener but no
 * field, so it is kept here only so unbind can detach it.
 */
package store.zootopia.app.activity.supplier;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;

public class ShopManageActivity_ViewBinding implements Unbinder {
  private ShopManageActivity target;

  private View rlCloseView;
  private View ivUpdateView;

  public ShopManageActivity_ViewBinding(ShopManageActivity target) {
    // With no explicit root, views are searched under the activity window's decor view, so the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShopManageActivity_ViewBinding(final ShopManageActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error that findRequiredView raises when the id is
    // missing from the layout, so a layout without this id fails at bind time, not later.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    // Clicks go through DebouncingOnClickListener before reaching the activity's single onClick,
    // which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", MediumBoldTextView.class);
    target.tvShopDate = Utils.findRequiredViewAsType(source, R.id.tv_shop_date, "field 'tvShopDate'", TextView.class);
    target.tvOperating = Utils.findRequiredViewAsType(source, R.id.tv_operating, "field 'tvOperating'", TextView.class);
    target.tvCompanySummary = Utils.findRequiredViewAsType(source, R.id.tv_companySummary, "field 'tvCompanySummary'", TextView.class);
    target.tvShopAddr = Utils.findRequiredViewAsType(source, R.id.tv_shop_addr, "field 'tvShopAddr'", MediumBoldTextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    // iv_update is bound only for its click handler; there is no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_update, "method 'onClick'");
    ivUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopManageActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rlClose = null;
    target.ivImg = null;
    target.tvShopName = null;
    target.tvShopDate = null;
    target.tvOperating = null;
    target.tvCompanySummary = null;
    target.tvShopAddr = null;
    target.llMain = null;

    // Listeners are removed from the views held in this object so that the views no longer keep a
    // reference back to the activity.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    ivUpdateView.setOnClickListener(null);
    ivUpdateView = null;
  }
}
