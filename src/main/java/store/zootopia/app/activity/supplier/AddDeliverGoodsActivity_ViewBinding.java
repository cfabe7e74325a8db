/*
 * ButterKnife binding for AddDeliverGoodsActivity: the constructor finds each required view by id
 * in the given root, casts it and assigns it to the activity's field, and wires the close and
 * submit views to the activity's onClick through debouncing listeners. unbind reverses this by
 * nulling the fields and listeners, and it may run only once per binding.
 */
package store.zootopia.app.activity.supplier;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.ProjectTopInfoView;

public class AddDeliverGoodsActivity_ViewBinding implements Unbinder {
    private AddDeliverGoodsActivity target;

    private View rlCloseView;
    private View tvSubmitView;

    public AddDeliverGoodsActivity_ViewBinding(AddDeliverGoodsActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AddDeliverGoodsActivity_ViewBinding(final AddDeliverGoodsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent from the layout,
        // so the layout must contain every bound id.
        view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
        target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        rlCloseView = view;
        // Both bound views forward to the activity's single onClick, which switches on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlImgList = Utils.findRequiredViewAsType(source, R.id.rl_img_list, "field 'rlImgList'", RecyclerView.class);
        target.projectTopInfoView = Utils.findRequiredViewAsType(source, R.id.projectTopInfoView, "field 'projectTopInfoView'", ProjectTopInfoView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_deliveryRemark, "field 'etRemark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", MediumBoldTextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etDeliveryName = Utils.findRequiredViewAsType(source, R.id.et_deliveryName, "field 'etDeliveryName'", EditText.class);
        target.etDeliveryTel = Utils.findRequiredViewAsType(source, R.id.et_deliveryTel, "field 'etDeliveryTel'", EditText.class);
        target.etDeliveryNum = Utils.findRequiredViewAsType(source, R.id.et_deliveryNum, "field 'etDeliveryNum'", EditText.class);
        target.etDeliveryCarNumber = Utils.findRequiredViewAsType(source, R.id.et_deliveryCarNumber, "field 'etDeliveryCarNumber'", EditText.class);
    }

    @Override
    public void unbind() {
        AddDeliverGoodsActivity target = this.target;
        // Clearing target first makes a second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlClose = null;
        target.rlImgList = null;
        target.projectTopInfoView = null;
        target.etRemark = null;
        target.tvSubmit = null;
        target.etDeliveryName = null;
        target.etDeliveryTel = null;
        target.etDeliveryNum = null;
        target.etDeliveryCarNumber = null;

        // Listeners are detached so the views no longer hold the activity through the anonymous
        // listeners.
        rlCloseView.setOnClickListener(null);
        rlCloseView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
