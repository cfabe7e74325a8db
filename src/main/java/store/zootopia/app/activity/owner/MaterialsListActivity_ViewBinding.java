/*
 * Binds MaterialsListActivity to its layout for ButterKnife. Three views go into the activity's
 * fields, and rl_close and tv_add get debouncing listeners that call the activity's onClick. Those
 * two clickable views are held only by this binding, which lets unbind remove their listeners
 * after nulling the activity's fields. A second unbind call throws.
 */
package store.zootopia.app.activity.owner;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.view.ProjectTopInfoView;

public class MaterialsListActivity_ViewBinding implements Unbinder {
    private MaterialsListActivity target;
    private View rlCloseView;
    private View tvAddView;

    public MaterialsListActivity_ViewBinding(MaterialsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MaterialsListActivity_ViewBinding(final MaterialsListActivity target, View source) {
        this.target = target;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.viewProjectTop = Utils.findRequiredViewAsType(source, R.id.view_project_top, "field 'viewProjectTop'", ProjectTopInfoView.class);
        // The activity has no field for rl_close, so the description names only the method, and
        // the view is held here alone.
        View view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
        this.rlCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
        this.tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MaterialsListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvList = null;
        target.rlEmpty = null;
        target.viewProjectTop = null;
        // Listeners are removed through the references held here, since the activity has no fields
        // for these two views.
        this.rlCloseView.setOnClickListener(null);
        this.rlCloseView = null;
        this.tvAddView.setOnClickListener(null);
        this.tvAddView = null;
    }
}
