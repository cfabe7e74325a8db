/*
 * Connects UserSettingActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view, assigns it to the activity, and routes clicks on the four clickable
 * views to the activity's single onClick; unbind reverses all of this. The four view fields keep
 * the clickable views so their listeners can be removed later.
 */
package store.zootopia.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import store.zootopia.app.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  private UserSettingActivity target;

  private View rlCloseView;

  private View ivHeadView;

  private View ivUpdateHeadView;

  private View tvSubmitView;

  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the clicked view to
    // target.onClick, where the view id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_update_head, "field 'ivUpdateHead' and method 'onClick'");
    target.ivUpdateHead = Utils.castView(view, R.id.iv_update_head, "field 'ivUpdateHead'", ImageView.class);
    ivUpdateHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nickname field has no click handler, so no view is kept for it.
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserSettingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlClose = null;
    target.ivHead = null;
    target.ivUpdateHead = null;
    target.etNickName = null;
    target.tvSubmit = null;

    // Listeners are detached so the views no longer reach back to the activity through them.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivUpdateHeadView.setOnClickListener(null);
    ivUpdateHeadView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
