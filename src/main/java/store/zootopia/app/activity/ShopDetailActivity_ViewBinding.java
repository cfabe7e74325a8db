/*
 * Connects ShopDetailActivity to its layout. The constructor finds the title, list, refresh and
 * share views by id and stores them in the activity's fields, then attaches click listeners to the
 * share and close views that forward to onClick. unbind clears those fields and detaches both
 * listeners. The one-argument constructor searches the window's decor view, so the content view
 * must already be set. Unbinding twice throws.
 */
package store.zootopia.app.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import store.zootopia.app.R;

public class ShopDetailActivity_ViewBinding implements Unbinder {
    private ShopDetailActivity target;

    /**
     * Held only so unbind can remove the listeners; the close view is not stored in the activity.
     */
    private View rlShareView;
    private View rlCloseView;

    public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // One lookup serves both the rlShare field and its click listener. A missing id fails here
        // at bind time.
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
        target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        rlShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
        rlCloseView = view;
        // Both listeners call the same onClick, which tells the views apart by id, and the
        // debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShopDetailActivity target = this.target;
        // Nulling target before clearing anything else makes a second unbind throw instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvList = null;
        target.refresh = null;
        target.rlShare = null;

        rlShareView.setOnClickListener(null);
        rlShareView = null;
        rlCloseView.setOnClickListener(null);
        rlCloseView = null;
    }
}
