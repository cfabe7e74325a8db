/*
 * Binds the delivery detail dialog's fields to the views of its inflated layout and routes taps on
 * the close label to onViewClicked. ButterKnife.bind in the dialog creates this binding and
 * returns it as an Unbinder. unbind() reverses all of it once, after which the target's view
 * fields are null.
 */
package store.zootopia.app.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;

public class DeliveryDetailInfoFragmentDialog_ViewBinding implements Unbinder {
    private DeliveryDetailInfoFragmentDialog target;

    /**
     * Kept only so unbind() can detach the click listener it installs.
     */
    private View tvCloseView;

    public DeliveryDetailInfoFragmentDialog_ViewBinding(final DeliveryDetailInfoFragmentDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the ID is absent or the view has another type; the quoted text
        // names the field in that error.
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", MediumBoldTextView.class);
        // The close view is looked up once and serves both as the field and as the click source.
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        tvCloseView = view;
        // The debouncing listener drops repeat clicks that arrive before its reset, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        target.tvNorms = Utils.findRequiredViewAsType(source, R.id.tv_norms, "field 'tvNorms'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvActNum = Utils.findRequiredViewAsType(source, R.id.tv_actNum, "field 'tvActNum'", TextView.class);
        target.tvActMoney = Utils.findRequiredViewAsType(source, R.id.tv_actMoney, "field 'tvActMoney'", TextView.class);
        target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_deliveryTime, "field 'tvDeliveryTime'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvImgList = Utils.findRequiredViewAsType(source, R.id.tv_img_list, "field 'tvImgList'", TextView.class);
        target.rvImgList = Utils.findRequiredViewAsType(source, R.id.rv_img_list, "field 'rvImgList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeliveryDetailInfoFragmentDialog target = this.target;
        // A second unbind() throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProductName = null;
        target.tvClose = null;
        target.tvCategory = null;
        target.tvNorms = null;
        target.tvCount = null;
        target.tvStatus = null;
        target.tvActNum = null;
        target.tvActMoney = null;
        target.tvDeliveryTime = null;
        target.tvRemark = null;
        target.tvImgList = null;
        target.rvImgList = null;

        // Clearing the listener drops the view's reference to the target, which the anonymous
        // listener holds.
        tvCloseView.setOnClickListener(null);
        tvCloseView = null;
    }
}
