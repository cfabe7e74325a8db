/*
 * Connects MyOfferProjectDetailActivity to its layout: it assigns six view fields by id and type,
 * and sends close-button clicks to the activity's onClick. unbind undoes both steps.
 */
package store.zootopia.app.activity.supplier;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.view.MyOfferProjectInfoView;
import store.zootopia.app.view.ProjectMidInfoView;
import store.zootopia.app.view.ProjectTopInfoView;

public class MyOfferProjectDetailActivity_ViewBinding implements Unbinder {
  private MyOfferProjectDetailActivity target;

  /**
   * The close view is kept only so unbind can remove its listener; no field of the activity holds
   * it.
   */
  private View rlCloseView;

  /**
   * Uses the activity window's decor view as the lookup root.
   */
  public MyOfferProjectDetailActivity_ViewBinding(MyOfferProjectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOfferProjectDetailActivity_ViewBinding(final MyOfferProjectDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.projectTopInfoView = Utils.findRequiredViewAsType(source, R.id.view_project_top, "field 'projectTopInfoView'", ProjectTopInfoView.class);
    target.projectMidInfoView = Utils.findRequiredViewAsType(source, R.id.view_project_mid, "field 'projectMidInfoView'", ProjectMidInfoView.class);
    target.offerView = Utils.findRequiredViewAsType(source, R.id.view_offer_view, "field 'offerView'", MyOfferProjectInfoView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvProjectTime = Utils.findRequiredViewAsType(source, R.id.tv_project_time, "field 'tvProjectTime'", TextView.class);
    // rl_project is bound here as a field only; its click listener is set later in the activity's
    // resetView.
    target.rlProject = Utils.findRequiredViewAsType(source, R.id.rl_project, "field 'rlProject'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws on a second call. It nulls the six fields and detaches the close listener.
   */
  @Override
  public void unbind() {
    MyOfferProjectDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectTopInfoView = null;
    target.projectMidInfoView = null;
    target.offerView = null;
    target.tvProjectName = null;
    target.tvProjectTime = null;
    target.rlProject = null;

    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
