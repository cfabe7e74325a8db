/*
 * Binds ContactSTUserActivity's views from its layout and routes their clicks. The constructor
 * looks up each view by id, stores the typed ones in the activity's fields, and gives ten views a
 * debouncing listener that forwards the tap to the activity's onViewClicked; unbind undoes both.
 * Binding must happen after the layout is set, and a binding may be released only once.
 */
package store.zootopia.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;

public class ContactSTUserActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private ContactSTUserActivity target;

  /**
   * Each clickable view is kept here, even the ones the activity holds no field for, so unbind can
   * detach its listener.
   */
  private View tvSubmitView;
  private View ivType1View;
  private View ivType2View;
  private View ivType3View;
  private View ivType9View;
  private View rlCloseView;
  private View tvType1View;
  private View tvType2View;
  private View tvType3View;
  private View tvType9View;

  public ContactSTUserActivity_ViewBinding(ContactSTUserActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ContactSTUserActivity_ViewBinding(final ContactSTUserActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of another type makes the lookup throw, with the quoted
    // description naming the field in the message.
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    target.tvTxtCount = Utils.findRequiredViewAsType(source, R.id.tv_txt_count, "field 'tvTxtCount'", TextView.class);
    // The description names both the field and the click method, since this view fills a field and
    // also forwards clicks.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another on any
    // debounced view, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same method with the tapped view, so that one handler decides
        // what each control does.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type_1, "field 'ivType1' and method 'onViewClicked'");
    target.ivType1 = Utils.castView(view, R.id.iv_type_1, "field 'ivType1'", ImageView.class);
    ivType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type_2, "field 'ivType2' and method 'onViewClicked'");
    target.ivType2 = Utils.castView(view, R.id.iv_type_2, "field 'ivType2'", ImageView.class);
    ivType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type_3, "field 'ivType3' and method 'onViewClicked'");
    target.ivType3 = Utils.castView(view, R.id.iv_type_3, "field 'ivType3'", ImageView.class);
    ivType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type_9, "field 'ivType9' and method 'onViewClicked'");
    target.ivType9 = Utils.castView(view, R.id.iv_type_9, "field 'ivType9'", ImageView.class);
    ivType9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views only forward clicks; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onViewClicked'");
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_1, "method 'onViewClicked'");
    tvType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_2, "method 'onViewClicked'");
    tvType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_3, "method 'onViewClicked'");
    tvType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_9, "method 'onViewClicked'");
    tvType9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactSTUserActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping the view tree reachable after unbind.
    target.etMsg = null;
    target.tvTxtCount = null;
    target.tvSubmit = null;
    target.ivType1 = null;
    target.ivType2 = null;
    target.ivType3 = null;
    target.ivType9 = null;

    // Each anonymous listener holds the activity, so removing it drops the views' references to
    // the activity.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivType1View.setOnClickListener(null);
    ivType1View = null;
    ivType2View.setOnClickListener(null);
    ivType2View = null;
    ivType3View.setOnClickListener(null);
    ivType3View = null;
    ivType9View.setOnClickListener(null);
    ivType9View = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    tvType1View.setOnClickListener(null);
    tvType1View = null;
    tvType2View.setOnClickListener(null);
    tvType2View = null;
    tvType3View.setOnClickListener(null);
    tvType3View = null;
    tvType9View.setOnClickListener(null);
    tvType9View = null;
  }
}
