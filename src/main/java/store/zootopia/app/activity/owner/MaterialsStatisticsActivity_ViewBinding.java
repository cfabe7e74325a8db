/*
 * Binds the statistics activity's chart WebView and record list to its fields and routes taps on
 * the close control to its onClick. unbind releases all of this and may be called only once.
 */
package store.zootopia.app.activity.owner;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;

public class MaterialsStatisticsActivity_ViewBinding implements Unbinder {
  private MaterialsStatisticsActivity target;

  /**
   * Keeps the close view so unbind can remove its listener.
   */
  private View rlCloseView;

  public MaterialsStatisticsActivity_ViewBinding(MaterialsStatisticsActivity target) {
    // Looks up views in the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MaterialsStatisticsActivity_ViewBinding(final MaterialsStatisticsActivity target,
      View source) {
    this.target = target;

    View view;
    target.wvEchart = Utils.findRequiredViewAsType(source, R.id.wv_echart, "field 'wvEchart'", WebView.class);
    target.llRecords = Utils.findRequiredViewAsType(source, R.id.ll_records, "field 'llRecords'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    rlCloseView = view;
    // The debouncing listener drops taps that come too close together before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaterialsStatisticsActivity target = this.target;
    // A second unbind fails here, because the target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvEchart = null;
    target.llRecords = null;

    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
