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

/**
 * Binds the views and click handlers of CreateProjectActivity. Fields that have a click handler
 * are also kept here, so unbind() can detach those listeners again.
 */
public class CreateProjectActivity_ViewBinding implements Unbinder {
    private CreateProjectActivity target;
    /**
     * One field per view that got a click listener. Each is set in the constructor and cleared in
     * unbind(), and unbind() reads every one of them.
     */
    private View view7f0801f8;
    private View view7f0801f4;
    private View view7f08021c;
    private View view7f0801fd;
    private View view7f0801fc;
    private View view7f080216;
    private View view7f0801f6;
    private View view7f0801f5;
    private View view7f080218;
    private View view7f080214;
    private View view7f0801fb;
    private View view7f08036a;
    private View view7f08020e;
    private View view7f08020d;
    private View view7f080215;
    private View view7f080208;
    private View view7f080211;

    /**
     * Binds against the window's decor view. This needs the activity's content view to be set
     * already, or the required lookups below will throw.
     */
    public CreateProjectActivity_ViewBinding(CreateProjectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup uses findRequiredView. A view missing from the layout, or one of the wrong
     * class, throws right away instead of leaving a null field. The description string only names
     * the field in that error message.
     */
    public CreateProjectActivity_ViewBinding(final CreateProjectActivity target, View source) {
        this.target = target;
        // The close row is both stored on the activity and given a click listener. That is why it
        // goes through findRequiredView plus castView instead of findRequiredViewAsType.
        View view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
        target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        this.view7f0801f8 = view;
        // DebouncingOnClickListener drops clicks that follow too closely, so one tap cannot call
        // onClick twice. Every clickable row sends its click to the single target.onClick, which
        // has to tell the rows apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These edit fields are only stored on the activity. They get no listener and have no
        // field in this class.
        target.etProjectCode = Utils.findRequiredViewAsType(source, R.id.et_projectCode, "field 'etProjectCode'", EditText.class);
        target.etProjectName = Utils.findRequiredViewAsType(source, R.id.et_projectName, "field 'etProjectName'", EditText.class);
        target.etProjectSummary = Utils.findRequiredViewAsType(source, R.id.et_projectSummary, "field 'etProjectSummary'", EditText.class);
        target.etPartaName = Utils.findRequiredViewAsType(source, R.id.et_partaName, "field 'etPartaName'", EditText.class);
        target.tvProjectAddress = Utils.findRequiredViewAsType(source, R.id.tv_project_address, "field 'tvProjectAddress'", TextView.class);
        // The address row opens a picker through onClick. tvProjectAddress above is the text view
        // inside it, and etAddress below is a separate free-text field.
        View view2 = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
        target.rlAddress = Utils.castView(view2, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        this.view7f0801f4 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.rl_status, "field 'rlStatus' and method 'onClick'");
        target.rlStatus = Utils.castView(view3, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
        this.view7f08021c = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvContractStartTime = Utils.findRequiredViewAsType(source, R.id.tv_contractStartTime, "field 'tvContractStartTime'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.rl_contractStartTime, "field 'rlContractStartTime' and method 'onClick'");
        target.rlContractStartTime = Utils.castView(view4, R.id.rl_contractStartTime, "field 'rlContractStartTime'", RelativeLayout.class);
        this.view7f0801fd = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvContractEndTime = Utils.findRequiredViewAsType(source, R.id.tv_contractEndTime, "field 'tvContractEndTime'", TextView.class);
        View view5 = Utils.findRequiredView(source, R.id.rl_contractEndTime, "field 'rlContractEndTime' and method 'onClick'");
        target.rlContractEndTime = Utils.castView(view5, R.id.rl_contractEndTime, "field 'rlContractEndTime'", RelativeLayout.class);
        this.view7f0801fc = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etContractMoneySum = Utils.findRequiredViewAsType(source, R.id.et_contractMoneySum, "field 'etContractMoneySum'", EditText.class);
        // The spelling "Prject" matches the layout id and the activity field. Renaming it means
        // changing all three together, or the lookup throws.
        target.tvPrjectManager = Utils.findRequiredViewAsType(source, R.id.tv_prjectManager, "field 'tvPrjectManager'", TextView.class);
        View view6 = Utils.findRequiredView(source, R.id.rl_prjectManager, "field 'rlPrjectManager' and method 'onClick'");
        target.rlPrjectManager = Utils.castView(view6, R.id.rl_prjectManager, "field 'rlPrjectManager'", RelativeLayout.class);
        this.view7f080216 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAdjustUser = Utils.findRequiredViewAsType(source, R.id.tv_adjustUser, "field 'tvAdjustUser'", TextView.class);
        View view7 = Utils.findRequiredView(source, R.id.rl_adjustUser, "field 'rlAdjustUser' and method 'onClick'");
        target.rlAdjustUser = Utils.castView(view7, R.id.rl_adjustUser, "field 'rlAdjustUser'", RelativeLayout.class);
        this.view7f0801f6 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAdjustApplyUser = Utils.findRequiredViewAsType(source, R.id.tv_adjustApplyUser, "field 'tvAdjustApplyUser'", TextView.class);
        View view8 = Utils.findRequiredView(source, R.id.rl_adjustApplyUser, "field 'rlAdjustApplyUser' and method 'onClick'");
        target.rlAdjustApplyUser = Utils.castView(view8, R.id.rl_adjustApplyUser, "field 'rlAdjustApplyUser'", RelativeLayout.class);
        this.view7f0801f5 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPurchaseUser = Utils.findRequiredViewAsType(source, R.id.tv_purchaseUser, "field 'tvPurchaseUser'", TextView.class);
        View view9 = Utils.findRequiredView(source, R.id.rl_purchaseUser, "field 'rlPurchaseUser' and method 'onClick'");
        target.rlPurchaseUser = Utils.castView(view9, R.id.rl_purchaseUser, "field 'rlPurchaseUser'", RelativeLayout.class);
        this.view7f080218 = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvOrderUser = Utils.findRequiredViewAsType(source, R.id.tv_orderUser, "field 'tvOrderUser'", TextView.class);
        View view10 = Utils.findRequiredView(source, R.id.rl_orderUser, "field 'rlOrderUser' and method 'onClick'");
        target.rlOrderUser = Utils.castView(view10, R.id.rl_orderUser, "field 'rlOrderUser'", RelativeLayout.class);
        this.view7f080214 = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvConsigneeUser = Utils.findRequiredViewAsType(source, R.id.tv_consigneeUser, "field 'tvConsigneeUser'", TextView.class);
        View view11 = Utils.findRequiredView(source, R.id.rl_consigneeUser, "field 'rlConsigneeUser' and method 'onClick'");
        target.rlConsigneeUser = Utils.castView(view11, R.id.rl_consigneeUser, "field 'rlConsigneeUser'", RelativeLayout.class);
        this.view7f0801fb = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        // The submit button is bound as MediumBoldTextView. castView throws if the layout declares
        // another class for tv_submit.
        View view12 = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view12, R.id.tv_submit, "field 'tvSubmit'", MediumBoldTextView.class);
        this.view7f08036a = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvMaterialRate = Utils.findRequiredViewAsType(source, R.id.tv_material_rate, "field 'tvMaterialRate'", TextView.class);
        View view13 = Utils.findRequiredView(source, R.id.rl_material_rate, "field 'rlMaterialRate' and method 'onClick'");
        target.rlMaterialRate = Utils.castView(view13, R.id.rl_material_rate, "field 'rlMaterialRate'", RelativeLayout.class);
        this.view7f08020e = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvManRate = Utils.findRequiredViewAsType(source, R.id.tv_man_rate, "field 'tvManRate'", TextView.class);
        View view14 = Utils.findRequiredView(source, R.id.rl_man_rate, "field 'rlManRate' and method 'onClick'");
        target.rlManRate = Utils.castView(view14, R.id.rl_man_rate, "field 'rlManRate'", RelativeLayout.class);
        this.view7f08020d = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvAnticipatedProfit gets no click listener, so the activity can only fill it in, not
        // react to taps on it.
        target.tvAnticipatedProfit = Utils.findRequiredViewAsType(source, R.id.tv_anticipated_profit, "field 'tvAnticipatedProfit'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        View view15 = Utils.findRequiredView(source, R.id.rl_pay_type, "field 'rlPayType' and method 'onClick'");
        target.rlPayType = Utils.castView(view15, R.id.rl_pay_type, "field 'rlPayType'", RelativeLayout.class);
        this.view7f080215 = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvInvoiceRequirement = Utils.findRequiredViewAsType(source, R.id.tv_invoice_requirement, "field 'tvInvoiceRequirement'", TextView.class);
        View view16 = Utils.findRequiredView(source, R.id.rl_invoice_requirement, "field 'rlInvoiceRequirement' and method 'onClick'");
        target.rlInvoiceRequirement = Utils.castView(view16, R.id.rl_invoice_requirement, "field 'rlInvoiceRequirement'", RelativeLayout.class);
        this.view7f080208 = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvOfferRequirement = Utils.findRequiredViewAsType(source, R.id.tv_offer_requirement, "field 'tvOfferRequirement'", TextView.class);
        View view17 = Utils.findRequiredView(source, R.id.rl_offer_requirement, "field 'rlOfferRequirement' and method 'onClick'");
        target.rlOfferRequirement = Utils.castView(view17, R.id.rl_offer_requirement, "field 'rlOfferRequirement'", RelativeLayout.class);
        this.view7f080211 = view17;
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind() can run only once. A second call finds target null and throws IllegalStateException
     * instead of quietly doing nothing.
     */
    @Override
    public void unbind() {
        CreateProjectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later call fail the null check, even if clearing the
        // views below throws.
        this.target = null;
        // Setting the activity's view fields to null drops its references to the view tree, so the
        // views are not kept alive through the activity.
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
        // Each listener is removed before its field is cleared. The anonymous listeners hold the
        // activity, so leaving them attached would keep it reachable through the views.
        this.view7f0801f8.setOnClickListener(null);
        this.view7f0801f8 = null;
        this.view7f0801f4.setOnClickListener(null);
        this.view7f0801f4 = null;
        this.view7f08021c.setOnClickListener(null);
        this.view7f08021c = null;
        this.view7f0801fd.setOnClickListener(null);
        this.view7f0801fd = null;
        this.view7f0801fc.setOnClickListener(null);
        this.view7f0801fc = null;
        this.view7f080216.setOnClickListener(null);
        this.view7f080216 = null;
        this.view7f0801f6.setOnClickListener(null);
        this.view7f0801f6 = null;
        this.view7f0801f5.setOnClickListener(null);
        this.view7f0801f5 = null;
        this.view7f080218.setOnClickListener(null);
        this.view7f080218 = null;
        this.view7f080214.setOnClickListener(null);
        this.view7f080214 = null;
        this.view7f0801fb.setOnClickListener(null);
        this.view7f0801fb = null;
        this.view7f08036a.setOnClickListener(null);
        this.view7f08036a = null;
        this.view7f08020e.setOnClickListener(null);
        this.view7f08020e = null;
        this.view7f08020d.setOnClickListener(null);
        this.view7f08020d = null;
        this.view7f080215.setOnClickListener(null);
        this.view7f080215 = null;
        this.view7f080208.setOnClickListener(null);
        this.view7f080208 = null;
        this.view7f080211.setOnClickListener(null);
        this.view7f080211 = null;
    }
}
