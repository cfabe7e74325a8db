/*
 * Connects ProductDetailActivity's annotated fields and its onClick handler to views found under a
 * root view. The one-argument constructor uses the activity window's decor view as that root. Each
 * required lookup fails if its id is missing, and the description string names the field or method
 * in that error. Five views get listeners that forward to target.onClick, and unbind clears the
 * fields and those listeners.
 */
package store.zootopia.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;

import wendu.dsbridge.DWebView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private ProductDetailActivity target;

  /**
   * The five clickable views are kept only so unbind can remove their listeners.
   */
  private View rlCloseView;
  private View rlCompanyView;
  private View llShopView;
  private View tvAddToCarView;
  private View rlShareView;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // The decor view is the window's root, so lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // rl_close is both a field and a click source, so its one lookup serves both and its error
    // text names both.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick, which
    // passes the clicked view on so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only assigned to fields; none gets a listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llParams = Utils.findRequiredViewAsType(source, R.id.ll_params, "field 'llParams'", LinearLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", Banner.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_productPrice, "field 'tvProductPrice'", MediumBoldTextView.class);
    target.tvProductInformationPrice = Utils.findRequiredViewAsType(source, R.id.tv_productInformationPrice, "field 'tvProductInformationPrice'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_productName, "field 'tvProductName'", MediumBoldTextView.class);
    target.tvProductSummary = Utils.findRequiredViewAsType(source, R.id.tv_productSummary, "field 'tvProductSummary'", TextView.class);
    target.tvProductParam = Utils.findRequiredViewAsType(source, R.id.tv_product_param, "field 'tvProductParam'", TextView.class);
    target.ivCompanyImg = Utils.findRequiredViewAsType(source, R.id.iv_company_img, "field 'ivCompanyImg'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", MediumBoldTextView.class);
    target.tvCompanySummary = Utils.findRequiredViewAsType(source, R.id.tv_company_summary, "field 'tvCompanySummary'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView.class);
    // rl_company and ll_shop both forward to the same onClick, where they share one branch.
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onClick'");
    rlCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onClick'");
    llShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClick'");
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_car, "method 'onClick'");
    tvAddToCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second unbind throws here instead of failing on the already-cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views.
    target.rlClose = null;
    target.tvTitle = null;
    target.llMain = null;
    target.llParams = null;
    target.ivBanner = null;
    target.tvProductPrice = null;
    target.tvProductInformationPrice = null;
    target.tvProductName = null;
    target.tvProductSummary = null;
    target.tvProductParam = null;
    target.ivCompanyImg = null;
    target.tvCompanyName = null;
    target.tvCompanySummary = null;
    target.webView = null;

    // Removing the listeners stops the views from holding listeners that reference the activity.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    rlCompanyView.setOnClickListener(null);
    rlCompanyView = null;
    llShopView.setOnClickListener(null);
    llShopView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    tvAddToCarView.setOnClickListener(null);
    tvAddToCarView = null;
  }
}
