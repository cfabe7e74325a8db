/*
 * Binds a fragment's layout views to its fields and wires its click handlers, and later undoes all
 * of it. The constructor looks up each view by resource id in the given root view, assigns seven
 * text views straight into fields of the target fragment, and attaches click listeners to ten more
 * views. It keeps those ten views in its own fields so that unbind can detach their listeners.
 * Call unbind exactly once, after the constructor has run.
 */
package store.zootopia.app.activity.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;

public class WorkSupplierFragment_ViewBinding implements Unbinder {
  /**
   * Acts as the bound/unbound flag: it is non-null from construction until unbind sets it to null.
   */
  private WorkSupplierFragment target;

  /**
   * Held only so unbind can clear the listener. The target fragment has no field for this view.
   */
  private View viewContainer;

  private View viewKtb;

  private View viewYtb;

  private View viewDfh;

  private View viewShopMain;

  private View viewGoodManage;

  private View viewUsers;

  private View viewBusinessData;

  private View viewLoans;

  private View viewProjectSearch;

  /**
   * Each lookup fails with an exception if the id is absent from the source view, and the
   * description string names the missing field or method. Binding therefore stops at the first
   * missing view.
   */
  public WorkSupplierFragment_ViewBinding(final WorkSupplierFragment target, View source) {
    this.target = target;

    View view;
    // Besides finding the view, this casts it to MediumBoldTextView, so a layout that uses a
    // different view class for this id fails here rather than later.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MediumBoldTextView.class);
    target.tvKtbCount = Utils.findRequiredViewAsType(source, R.id.tv_ktb_count, "field 'tvKtbCount'", MediumBoldTextView.class);
    target.tvKtb = Utils.findRequiredViewAsType(source, R.id.tv_ktb, "field 'tvKtb'", MediumBoldTextView.class);
    target.tvYtbCount = Utils.findRequiredViewAsType(source, R.id.tv_ytb_count, "field 'tvYtbCount'", MediumBoldTextView.class);
    target.tvYtb = Utils.findRequiredViewAsType(source, R.id.tv_ytb, "field 'tvYtb'", MediumBoldTextView.class);
    target.tvDfhCount = Utils.findRequiredViewAsType(source, R.id.tv_dfh_count, "field 'tvDfhCount'", MediumBoldTextView.class);
    target.tvDfh = Utils.findRequiredViewAsType(source, R.id.tv_dfh, "field 'tvDfh'", MediumBoldTextView.class);
    // The container alone has two handlers. Both run on the same click and receive the same view,
    // with onViewClicked always before onClick.
    view = Utils.findRequiredView(source, R.id.container, "method 'onViewClicked' and method 'onClick'");
    viewContainer = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap does not run the handlers twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
        target.onClick(clicked);
      }
    });
    // These nine views share the single onClick handler, which must tell them apart by the clicked
    // view, for example by its id.
    view = Utils.findRequiredView(source, R.id.ll_ktb, "method 'onClick'");
    viewKtb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ytb, "method 'onClick'");
    viewYtb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dfh, "method 'onClick'");
    viewDfh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_main, "method 'onClick'");
    viewShopMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_good_manage, "method 'onClick'");
    viewGoodManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_users, "method 'onClick'");
    viewUsers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_data, "method 'onClick'");
    viewBusinessData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_loans, "method 'onClick'");
    viewLoans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project_search, "method 'onClick'");
    viewProjectSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before any other work, so a second call finds
    // null and throws instead of clearing twice.
    WorkSupplierFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's text view fields are null, so fragment code that runs after
    // unbind must not touch them.
    target.tvName = null;
    target.tvKtbCount = null;
    target.tvKtb = null;
    target.tvYtbCount = null;
    target.tvYtb = null;
    target.tvDfhCount = null;
    target.tvDfh = null;

    // Each anonymous listener captures the target fragment. Removing it stops these views from
    // keeping the fragment reachable after unbind.
    viewContainer.setOnClickListener(null);
    viewContainer = null;
    viewKtb.setOnClickListener(null);
    viewKtb = null;
    viewYtb.setOnClickListener(null);
    viewYtb = null;
    viewDfh.setOnClickListener(null);
    viewDfh = null;
    viewShopMain.setOnClickListener(null);
    viewShopMain = null;
    viewGoodManage.setOnClickListener(null);
    viewGoodManage = null;
    viewUsers.setOnClickListener(null);
    viewUsers = null;
    viewBusinessData.setOnClickListener(null);
    viewBusinessData = null;
    viewLoans.setOnClickListener(null);
    viewLoans = null;
    viewProjectSearch.setOnClickListener(null);
    viewProjectSearch = null;
  }
}
