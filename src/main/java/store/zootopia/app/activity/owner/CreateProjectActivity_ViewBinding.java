/*
 * Wires a CreateProjectActivity to its layout through ButterKnife. The constructor looks up each
 * required view by id, casts it to the declared type and stores it in the activity's field. It
 * also gives seventeen clickable views, among them the submit view, a debouncing click listener
 * that forwards to the activity's single onClick(View). The views that carry a listener are also
 * kept in this binding's own fields, so unbind can still reach them after it has nulled every
 * activity field and can detach their listeners. Binding must happen after the activity's layout
 * is in place, and unbind may be called only once.
 */
package store.zootopia.app.activity.owner;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;

public class CreateProjectActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills. unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private CreateProjectActivity target;
    /**
     * Each of these seventeen references points to a view that got a click listener. They are kept
     * apart from the activity's fields because unbind nulls those fields before removing the
     * listeners and still needs to reach the views.
     */
    private View rlCloseView;
    private View rlAddressView;
    private View rlStatusView;
    private View rlContractStartTimeView;
    private View rlContractEndTimeView;
    private View rlPrjectManagerView;
    private View rlAdjustUserView;
    private View rlAdjustApplyUserView;
    private View rlPurchaseUserView;
    private View rlOrderUserView;
    private View rlConsigneeUserView;
    private View tvSubmitView;
    private View rlMaterialRateView;
    private View rlManRateView;
    private View rlPayTypeView;
    private View rlInvoiceRequirementView;
    private View rlOfferRequirementView;

    /**
     * Uses the window's decor view as the search root, so the lookup covers the whole content set
     * by setContentView. If called before the layout is inflated, the first required lookup fails.
     */
    public CreateProjectActivity_ViewBinding(CreateProjectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds one view after another. The first missing id or wrong type stops the whole binding
     * with an exception; fields and listeners set up before that point stay set, and the rest stay
     * null. target is final so the anonymous listeners can capture it.
     */
    public CreateProjectActivity_ViewBinding(final CreateProjectActivity target, View source) {
        this.target = target;
        // The description names both the field and the click method that need this view.
        // ButterKnife puts it in the exception message if rl_close is absent from the layout.
        View view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
        // castView checks the view against RelativeLayout and throws with the field description on
        // a mismatch. After this line the activity field and the local view are the same object.
        target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        this.rlCloseView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has run the re-enable step posted after the current click, so two very fast taps
        // reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class calls the same onClick with the clicked view, so
                // the activity has to tell the rows apart by view id.
                target.onClick(v);
            }
        });
        // Fields without a click handler are found and cast in one call and get no reference in
        // this binding.
        target.etProjectCode = Utils.findRequiredViewAsType(source, R.id.et_projectCode, "field 'etProjectCode'", EditText.class);
        target.etProjectName = Utils.findRequiredViewAsType(source, R.id.et_projectName, "field 'etProjectName'", EditText.class);
        target.etProjectSummary = Utils.findRequiredViewAsType(source, R.id.et_projectSummary, "field 'etProjectSummary'", EditText.class);
        target.etPartaName = Utils.findRequiredViewAsType(source, R.id.et_partaName, "field 'etPartaName'", EditText.class);
        // The address text sits in this TextView, while the rl_address row bound next is the view
        // that takes the clicks.
        target.tvProjectAddress = Utils.findRequiredViewAsType(source, R.id.tv_project_address, "field 'tvProjectAddress'", TextView.class);
        // The local view variable is reused for each clickable view. Its value is copied into the
        // matching binding field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
        target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        this.rlAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_status, "field 'rlStatus' and method 'onClick'");
        target.rlStatus = Utils.castView(view, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
        this.rlStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvContractStartTime = Utils.findRequiredViewAsType(source, R.id.tv_contractStartTime, "field 'tvContractStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_contractStartTime, "field 'rlContractStartTime' and method 'onClick'");
        target.rlContractStartTime = Utils.castView(view, R.id.rl_contractStartTime, "field 'rlContractStartTime'", RelativeLayout.class);
        this.rlContractStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvContractEndTime = Utils.findRequiredViewAsType(source, R.id.tv_contractEndTime, "field 'tvContractEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_contractEndTime, "field 'rlContractEndTime' and method 'onClick'");
        target.rlContractEndTime = Utils.castView(view, R.id.rl_contractEndTime, "field 'rlContractEndTime'", RelativeLayout.class);
        this.rlContractEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etContractMoneySum = Utils.findRequiredViewAsType(source, R.id.et_contractMoneySum, "field 'etContractMoneySum'", EditText.class);
        // Each tv/rl pair below has the same shape: the TextView is bound plain, then the
        // RelativeLayout row is bound with a listener.
        target.tvPrjectManager = Utils.findRequiredViewAsType(source, R.id.tv_prjectManager, "field 'tvPrjectManager'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_prjectManager, "field 'rlPrjectManager' and method 'onClick'");
        target.rlPrjectManager = Utils.castView(view, R.id.rl_prjectManager, "field 'rlPrjectManager'", RelativeLayout.class);
        this.rlPrjectManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAdjustUser = Utils.findRequiredViewAsType(source, R.id.tv_adjustUser, "field 'tvAdjustUser'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_adjustUser, "field 'rlAdjustUser' and method 'onClick'");
        target.rlAdjustUser = Utils.castView(view, R.id.rl_adjustUser, "field 'rlAdjustUser'", RelativeLayout.class);
        this.rlAdjustUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAdjustApplyUser = Utils.findRequiredViewAsType(source, R.id.tv_adjustApplyUser, "field 'tvAdjustApplyUser'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_adjustApplyUser, "field 'rlAdjustApplyUser' and method 'onClick'");
        target.rlAdjustApplyUser = Utils.castView(view, R.id.rl_adjustApplyUser, "field 'rlAdjustApplyUser'", RelativeLayout.class);
        this.rlAdjustApplyUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPurchaseUser = Utils.findRequiredViewAsType(source, R.id.tv_purchaseUser, "field 'tvPurchaseUser'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_purchaseUser, "field 'rlPurchaseUser' and method 'onClick'");
        target.rlPurchaseUser = Utils.castView(view, R.id.rl_purchaseUser, "field 'rlPurchaseUser'", RelativeLayout.class);
        this.rlPurchaseUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvOrderUser = Utils.findRequiredViewAsType(source, R.id.tv_orderUser, "field 'tvOrderUser'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_orderUser, "field 'rlOrderUser' and method 'onClick'");
        target.rlOrderUser = Utils.castView(view, R.id.rl_orderUser, "field 'rlOrderUser'", RelativeLayout.class);
        this.rlOrderUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvConsigneeUser = Utils.findRequiredViewAsType(source, R.id.tv_consigneeUser, "field 'tvConsigneeUser'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_consigneeUser, "field 'rlConsigneeUser' and method 'onClick'");
        target.rlConsigneeUser = Utils.castView(view, R.id.rl_consigneeUser, "field 'rlConsigneeUser'", RelativeLayout.class);
        this.rlConsigneeUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        // tv_submit is cast to MediumBoldTextView, the only custom view type in this binding. A
        // layout that declares it as a type not assignable to MediumBoldTextView makes castView
        // throw.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", MediumBoldTextView.class);
        this.tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvMaterialRate = Utils.findRequiredViewAsType(source, R.id.tv_material_rate, "field 'tvMaterialRate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_material_rate, "field 'rlMaterialRate' and method 'onClick'");
        target.rlMaterialRate = Utils.castView(view, R.id.rl_material_rate, "field 'rlMaterialRate'", RelativeLayout.class);
        this.rlMaterialRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvManRate = Utils.findRequiredViewAsType(source, R.id.tv_man_rate, "field 'tvManRate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_man_rate, "field 'rlManRate' and method 'onClick'");
        target.rlManRate = Utils.castView(view, R.id.rl_man_rate, "field 'rlManRate'", RelativeLayout.class);
        this.rlManRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvAnticipatedProfit is bound without a row or a listener, so tapping it never reaches
        // onClick.
        target.tvAnticipatedProfit = Utils.findRequiredViewAsType(source, R.id.tv_anticipated_profit, "field 'tvAnticipatedProfit'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_pay_type, "field 'rlPayType' and method 'onClick'");
        target.rlPayType = Utils.castView(view, R.id.rl_pay_type, "field 'rlPayType'", RelativeLayout.class);
        this.rlPayTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvInvoiceRequirement = Utils.findRequiredViewAsType(source, R.id.tv_invoice_requirement, "field 'tvInvoiceRequirement'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_invoice_requirement, "field 'rlInvoiceRequirement' and method 'onClick'");
        target.rlInvoiceRequirement = Utils.castView(view, R.id.rl_invoice_requirement, "field 'rlInvoiceRequirement'", RelativeLayout.class);
        this.rlInvoiceRequirementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvOfferRequirement = Utils.findRequiredViewAsType(source, R.id.tv_offer_requirement, "field 'tvOfferRequirement'", TextView.class);
        // This is the last listener attached. Its view is kept in rlOfferRequirementView like the
        // other sixteen.
        view = Utils.findRequiredView(source, R.id.rl_offer_requirement, "field 'rlOfferRequirement' and method 'onClick'");
        target.rlOfferRequirement = Utils.castView(view, R.id.rl_offer_requirement, "field 'rlOfferRequirement'", RelativeLayout.class);
        this.rlOfferRequirementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so the activity's fields can still be cleared
        // after this.target is set to null.
        CreateProjectActivity target = this.target;
        // A second call finds target null and throws, so each binding can be unbound only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference means this binding no longer keeps the activity reachable.
        this.target = null;
        // All forty bound activity fields are set to null, including those for views that had
        // listeners. After unbind the activity must not touch any of these fields.
        target.rlClose = null;
        target.etProjectCode = null;
        target.etProjectName = null;
        target.etProjectSummary = null;
        target.etPartaName = null;
        target.tvProjectAddress = null;
        target.rlAddress = null;
        target.etAddress = null;
        target.tvStatus = null;
        target.rlStatus = null;
        target.tvContractStartTime = null;
        target.rlContractStartTime = null;
        target.tvContractEndTime = null;
        target.rlContractEndTime = null;
        target.etContractMoneySum = null;
        target.tvPrjectManager = null;
        target.rlPrjectManager = null;
        target.tvAdjustUser = null;
        target.rlAdjustUser = null;
        target.tvAdjustApplyUser = null;
        target.rlAdjustApplyUser = null;
        target.tvPurchaseUser = null;
        target.rlPurchaseUser = null;
        target.tvOrderUser = null;
        target.rlOrderUser = null;
        target.tvConsigneeUser = null;
        target.rlConsigneeUser = null;
        target.etRemark = null;
        target.tvSubmit = null;
        target.tvMaterialRate = null;
        target.rlMaterialRate = null;
        target.tvManRate = null;
        target.rlManRate = null;
        target.tvAnticipatedProfit = null;
        target.tvPayType = null;
        target.rlPayType = null;
        target.tvInvoiceRequirement = null;
        target.rlInvoiceRequirement = null;
        target.tvOfferRequirement = null;
        target.rlOfferRequirement = null;
        // Listeners are removed through the binding's own view references, because the activity
        // fields were nulled above. Each removal is followed by clearing that reference.
        this.rlCloseView.setOnClickListener(null);
        this.rlCloseView = null;
        this.rlAddressView.setOnClickListener(null);
        this.rlAddressView = null;
        this.rlStatusView.setOnClickListener(null);
        this.rlStatusView = null;
        this.rlContractStartTimeView.setOnClickListener(null);
        this.rlContractStartTimeView = null;
        this.rlContractEndTimeView.setOnClickListener(null);
        this.rlContractEndTimeView = null;
        this.rlPrjectManagerView.setOnClickListener(null);
        this.rlPrjectManagerView = null;
        this.rlAdjustUserView.setOnClickListener(null);
        this.rlAdjustUserView = null;
        this.rlAdjustApplyUserView.setOnClickListener(null);
        this.rlAdjustApplyUserView = null;
        this.rlPurchaseUserView.setOnClickListener(null);
        this.rlPurchaseUserView = null;
        this.rlOrderUserView.setOnClickListener(null);
        this.rlOrderUserView = null;
        this.rlConsigneeUserView.setOnClickListener(null);
        this.rlConsigneeUserView = null;
        this.tvSubmitView.setOnClickListener(null);
        this.tvSubmitView = null;
        this.rlMaterialRateView.setOnClickListener(null);
        this.rlMaterialRateView = null;
        this.rlManRateView.setOnClickListener(null);
        this.rlManRateView = null;
        this.rlPayTypeView.setOnClickListener(null);
        this.rlPayTypeView = null;
        this.rlInvoiceRequirementView.setOnClickListener(null);
        this.rlInvoiceRequirementView = null;
        // These calls rely on every view reference being non-null. That holds because a
        // constructor that threw never returned a binding that could be unbound.
        this.rlOfferRequirementView.setOnClickListener(null);
        this.rlOfferRequirementView = null;
    }
}
