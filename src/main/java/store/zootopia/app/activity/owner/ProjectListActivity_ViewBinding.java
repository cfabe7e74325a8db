/*
 * Fills ProjectListActivity's view fields and sends taps on the add-project and close views to its
 * onClick, then clears both in unbind.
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
import store.zootopia.app.utils.MediumBoldTextView;

public class ProjectListActivity_ViewBinding implements Unbinder {
    private ProjectListActivity target;

    private View tvAddProjectView;
    private View rlCloseView;

    @UiThread
    public ProjectListActivity_ViewBinding(ProjectListActivity target) {
        // With no explicit source, views are found under the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectListActivity_ViewBinding(final ProjectListActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        View view;
        // The add-project view is looked up once, for both the field and the click listener, then
        // cast separately. The cast throws if the view is not a MediumBoldTextView.
        view = Utils.findRequiredView(source, R.id.tv_add_project, "field 'tvAddProject' and method 'onClick'");
        target.tvAddProject = Utils.castView(view, R.id.tv_add_project, "field 'tvAddProject'", MediumBoldTextView.class);
        tvAddProjectView = view;
        // Taps that follow too closely on a previous one are dropped before reaching onClick,
        // which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Lookup throws if tv_title is missing or is not a TextView, so a mismatched layout fails
        // when the activity binds.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
        rlCloseView = view;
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
        ProjectListActivity target = this.target;
        // A repeated unbind fails here, because target was already cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.rlEmpty = null;
        target.refresh = null;
        target.tvAddProject = null;
        target.tvTitle = null;

        // Both clickable views lose their listeners, which capture the activity, and the
        // references kept here are dropped.
        tvAddProjectView.setOnClickListener(null);
        tvAddProjectView = null;
        rlCloseView.setOnClickListener(null);
        rlCloseView = null;
    }
}
