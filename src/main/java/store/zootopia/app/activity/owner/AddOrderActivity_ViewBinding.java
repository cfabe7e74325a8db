/*
 * Connects AddOrderActivity to its views: seventeen fields receive their views, and four of them
 * (close, submit, delivery time, address) also send taps to onClick. The constructor must run
 * after the layout is set, since every lookup is required; unbind clears the fields and the
 * listeners and may run only once.
 */
package store.zootopia.app.activity.owner;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;

public class AddOrderActivity_ViewBinding implements Unbinder {
  private AddOrderActivity target;

  private View rlCloseView;
  private View tvSubmitView;
  private View rlDeliveryTimeView;
  private View rlAddressView;

  /**
   * Uses the window's decor view as the root, so views are looked up across the whole activity
   * layout.
   */
  public AddOrderActivity_ViewBinding(AddOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddOrderActivity_ViewBinding(final AddOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast into its field and kept in a private field so unbind
    // can remove its listener; a missing id or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    // DebouncingOnClickListener can drop a tap that arrives before the previous one has been fully
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, which must tell the views apart by the one it
        // receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", MediumBoldTextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Input and display views are only assigned; they get no listeners here, so unbind has nothing
    // to remove from them.
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contactName, "field 'etContactName'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contactPhone, "field 'etContactPhone'", EditText.class);
    target.etActMoney = Utils.findRequiredViewAsType(source, R.id.et_actMoney, "field 'etActMoney'", EditText.class);
    target.tvNoOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_NoOrderSum, "field 'tvNoOrderSum'", MediumBoldTextView.class);
    target.tvWDeliveryNumSum = Utils.findRequiredViewAsType(source, R.id.tv_wDeliveryNumSum, "field 'tvWDeliveryNumSum'", MediumBoldTextView.class);
    target.tvOrderNumSum = Utils.findRequiredViewAsType(source, R.id.tv_orderNumSum, "field 'tvOrderNumSum'", MediumBoldTextView.class);
    target.etOrderNum = Utils.findRequiredViewAsType(source, R.id.et_orderNum, "field 'etOrderNum'", EditText.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // rlDeliveryTime and rlAddress follow the same find, cast, keep and listen steps as close and
    // submit.
    view = Utils.findRequiredView(source, R.id.rl_deliveryTime, "field 'rlDeliveryTime' and method 'onClick'");
    target.rlDeliveryTime = Utils.castView(view, R.id.rl_deliveryTime, "field 'rlDeliveryTime'", RelativeLayout.class);
    rlDeliveryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_deliveryTime, "field 'tvDeliveryTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.rlImgList = Utils.findRequiredViewAsType(source, R.id.rl_img_list, "field 'rlImgList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddOrderActivity target = this.target;
    // A second unbind throws rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity; any code that runs after unbind
    // must not use them.
    target.rlClose = null;
    target.tvSubmit = null;
    target.etContactName = null;
    target.etContactPhone = null;
    target.etActMoney = null;
    target.tvNoOrderSum = null;
    target.tvWDeliveryNumSum = null;
    target.tvOrderNumSum = null;
    target.etOrderNum = null;
    target.tvTotal = null;
    target.rlDeliveryTime = null;
    target.tvDeliveryTime = null;
    target.rlAddress = null;
    target.tvAddress = null;
    target.etAddress = null;
    target.etRemark = null;
    target.rlImgList = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    rlDeliveryTimeView.setOnClickListener(null);
    rlDeliveryTimeView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
  }
}
