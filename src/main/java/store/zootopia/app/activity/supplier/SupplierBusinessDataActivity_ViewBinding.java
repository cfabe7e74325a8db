/*
 * Connects the views of SupplierBusinessDataActivity's inflated layout to its annotated fields and
 * sends clicks on the close view and the year row to its onClick through debouncing listeners. All
 * lookups happen in the constructor. unbind clears every field and detaches both listeners, using
 * the two views kept here for that purpose.
 */
package store.zootopia.app.activity.supplier;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;

public class SupplierBusinessDataActivity_ViewBinding implements Unbinder {
  private SupplierBusinessDataActivity target;

  private View rlCloseView;
  private View llYearView;

  public SupplierBusinessDataActivity_ViewBinding(SupplierBusinessDataActivity target) {
    // Views are searched under the activity window's decor view, so the activity must have set its
    // content view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SupplierBusinessDataActivity_ViewBinding(final SupplierBusinessDataActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView raise an error whose message uses this description, so a
    // layout mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    // Each click passes through DebouncingOnClickListener and then reaches the single onClick,
    // which tells the close view and the year row apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MediumBoldTextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", MediumBoldTextView.class);
    // The year row is both a field and a click source, so the same looked-up view is cast into the
    // field and also kept in llYearView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_year, "field 'llYear' and method 'onClick'");
    target.llYear = Utils.castView(view, R.id.ll_year, "field 'llYear'", LinearLayout.class);
    llYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRecords = Utils.findRequiredViewAsType(source, R.id.ll_records, "field 'llRecords'", LinearLayout.class);
    // The chart WebView is bound like the other views; the activity sets it up afterwards in
    // initView.
    target.wvEchart = Utils.findRequiredViewAsType(source, R.id.wv_echart, "field 'wvEchart'", WebView.class);
    target.tvBidCount = Utils.findRequiredViewAsType(source, R.id.tv_bidCount, "field 'tvBidCount'", TextView.class);
    target.tvIsBidCount = Utils.findRequiredViewAsType(source, R.id.tv_isBidCount, "field 'tvIsBidCount'", TextView.class);
    target.tvNoBidCount = Utils.findRequiredViewAsType(source, R.id.tv_noBidCount, "field 'tvNoBidCount'", TextView.class);
    target.tvIsBidSum = Utils.findRequiredViewAsType(source, R.id.tv_isBidSum, "field 'tvIsBidSum'", MediumBoldTextView.class);
    target.tvActSum = Utils.findRequiredViewAsType(source, R.id.tv_actSum, "field 'tvActSum'", MediumBoldTextView.class);
  }

  @Override
  public void unbind() {
    SupplierBusinessDataActivity target = this.target;
    // Bindings can be released once; a second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields drops this object's view references from the activity, and later use of
    // those fields would hit null.
    target.rlClose = null;
    target.tvTitle = null;
    target.tvYear = null;
    target.llYear = null;
    target.llRecords = null;
    target.wvEchart = null;
    target.tvBidCount = null;
    target.tvIsBidCount = null;
    target.tvNoBidCount = null;
    target.tvIsBidSum = null;
    target.tvActSum = null;

    // Both listeners are detached from the stored views so that the views no longer keep a
    // reference to the activity.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    llYearView.setOnClickListener(null);
    llYearView = null;
  }
}
