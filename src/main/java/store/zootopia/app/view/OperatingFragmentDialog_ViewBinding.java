/*
 * Connects the close and confirm views of an OperatingFragmentDialog layout to its onViewClicked.
 * Only the two click listeners are bound, no fields. unbind detaches them and may run only once.
 */
package store.zootopia.app.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;

public class OperatingFragmentDialog_ViewBinding implements Unbinder {
  private OperatingFragmentDialog target;

  private View rlCloseView;

  private View llOkView;

  public OperatingFragmentDialog_ViewBinding(final OperatingFragmentDialog target, View view) {
    this.target = target;

    View view1;
    // Throws if the layout lacks rl_close; the quoted text names the method in that error.
    view1 = Utils.findRequiredView(view, R.id.rl_close, "method 'onViewClicked'");
    rlCloseView = view1;
    // The debounced listener stops a fast double tap from reaching onViewClicked twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.ll_ok, "method 'onViewClicked'");
    llOkView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    llOkView.setOnClickListener(null);
    llOkView = null;
  }
}
