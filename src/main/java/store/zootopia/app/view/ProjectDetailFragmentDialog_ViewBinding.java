/*
 * Wires the detail dialog's view fields and its close-icon click to views found under a given
 * root, and undoes that wiring in unbind. Each required lookup fails with a message naming the
 * field when its view is missing or has the wrong type. Close clicks go through a debouncing
 * listener to onViewClicked.
 */
package store.zootopia.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;

public class ProjectDetailFragmentDialog_ViewBinding implements Unbinder {
    private ProjectDetailFragmentDialog target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View ivCloseView;

    @UiThread
    public ProjectDetailFragmentDialog_ViewBinding(final ProjectDetailFragmentDialog target, View source) {
        this.target = target;

        View view;
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvImgList = Utils.findRequiredViewAsType(source, R.id.tv_img_list, "field 'tvImgList'", TextView.class);
        target.rvImgList = Utils.findRequiredViewAsType(source, R.id.rv_img_list, "field 'rvImgList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ProjectDetailFragmentDialog target = this.target;
        // unbind works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRemark = null;
        target.tvImgList = null;
        target.rvImgList = null;
        target.ivClose = null;

        // Clearing the listener drops the anonymous listener's hold on the dialog.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
