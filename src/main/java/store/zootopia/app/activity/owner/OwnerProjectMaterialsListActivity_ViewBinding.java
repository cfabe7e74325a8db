/*
 * Fills the activity's view fields from its layout and routes taps on the close area to the
 * activity's onClick. unbind undoes both.
 */
package store.zootopia.app.activity.owner;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import store.zootopia.app.R;

public class OwnerProjectMaterialsListActivity_ViewBinding implements Unbinder {
    private OwnerProjectMaterialsListActivity target;

    private View rlCloseView;

    @UiThread
    public OwnerProjectMaterialsListActivity_ViewBinding(OwnerProjectMaterialsListActivity target) {
        // With no explicit source, views are looked up under the window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OwnerProjectMaterialsListActivity_ViewBinding(final OwnerProjectMaterialsListActivity target,
                                                         View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so a layout
        // without these views fails at bind time rather than later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
        rlCloseView = view;
        // The debouncing listener drops taps that follow too closely on a previous one, then
        // forwards to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        OwnerProjectMaterialsListActivity target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvList = null;
        target.rlEmpty = null;
        target.refresh = null;
        target.tvEmpty = null;

        // The close view's listener captures the activity, so it is removed together with the
        // stored reference.
        rlCloseView.setOnClickListener(null);
        rlCloseView = null;
    }
}
