/*
 * Connects ProjectDetailActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's field, and attaches click listeners to the share and close views that
 * forward to onClick; unbind undoes all of this. The one-argument constructor searches the
 * activity window's decor view, so it must run after setContentView. An instance can be unbound
 * once, and a second unbind throws.
 */
package store.zootopia.app.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import store.zootopia.app.R;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
    private ProjectDetailActivity target;

    /**
     * Kept so unbind can detach the click listeners; rl_close has no field in the activity.
     */
    private View rlShareView;
    private View rlCloseView;

    public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProjectDetailActivity_ViewBinding(final ProjectDetailActivity target, View source) {
        this.target = target;

        View view;
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
        // The required lookup fails at bind time if the layout lacks this id, instead of leaving a
        // null field.
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
        target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        rlShareView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so onClick is not
        // run twice for one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
        rlCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProjectDetailActivity target = this.target;
        // Clearing target first makes a repeated unbind fail rather than touching the activity
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.rcList = null;
        target.rlShare = null;

        rlShareView.setOnClickListener(null);
        rlShareView = null;
        rlCloseView.setOnClickListener(null);
        rlCloseView = null;
    }
}
