/*
 * Connects a WorkOwnerFragment to the views inside a given root view, and later undoes that link.
 * The constructor looks up every bound view by id and stores it in the fragment's fields. It gives
 * each tappable tile a DebouncingOnClickListener that forwards the tapped view to the fragment's
 * onClick. It also keeps its own reference to each tapped view, so that unbind can remove those
 * listeners and null the fragment's fields; unbind works once per instance.
 */
package store.zootopia.app.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;

public class WorkOwnerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private WorkOwnerFragment target;

  /**
   * The ten views that get click listeners, held so unbind can remove each listener. The fragment
   * has no field for ll_loans, so loansClickView is its only reference.
   */
  private View dspClickView;
  private View dxbClickView;
  private View kxdClickView;
  private View dshClickView;
  private View myProjectClickView;
  private View companyProjectClickView;
  private View usersClickView;
  private View businessDataClickView;
  private View containerClickView;
  private View loansClickView;

  /**
   * Each required lookup throws an exception naming the quoted field or method when the id is not
   * in source. A layout missing any of these views therefore fails here, not later through a null
   * field.
   */
  public WorkOwnerFragment_ViewBinding(final WorkOwnerFragment target, View source) {
    this.target = target;

    // Reused for each tile that needs both a field and a listener.
    View view;
    // Plain text views are found and cast in one step.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MediumBoldTextView.class);
    target.tvDspCount = Utils.findRequiredViewAsType(source, R.id.tv_dsp_count, "field 'tvDspCount'", MediumBoldTextView.class);
    target.tvDsp = Utils.findRequiredViewAsType(source, R.id.tv_dsp, "field 'tvDsp'", MediumBoldTextView.class);
    // Tiles are first found as a plain View, so the same object can be cast into the field, kept
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_dsp, "field 'llDsp' and method 'onClick'");
    target.llDsp = Utils.castView(view, R.id.ll_dsp, "field 'llDsp'", LinearLayout.class);
    dspClickView = view;
    // The anonymous listener captures target, so it keeps the fragment reachable until unbind
    // removes it. The debouncing listener skips a tap that arrives before it has re-enabled itself
    // after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDxbCount = Utils.findRequiredViewAsType(source, R.id.tv_dxb_count, "field 'tvDxbCount'", MediumBoldTextView.class);
    target.tvDxb = Utils.findRequiredViewAsType(source, R.id.tv_dxb, "field 'tvDxb'", MediumBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_dxb, "field 'llDxb' and method 'onClick'");
    target.llDxb = Utils.castView(view, R.id.ll_dxb, "field 'llDxb'", LinearLayout.class);
    dxbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvKxdCount = Utils.findRequiredViewAsType(source, R.id.tv_kxd_count, "field 'tvKxdCount'", MediumBoldTextView.class);
    target.tvKxd = Utils.findRequiredViewAsType(source, R.id.tv_kxd, "field 'tvKxd'", MediumBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_kxd, "field 'llKxd' and method 'onClick'");
    target.llKxd = Utils.castView(view, R.id.ll_kxd, "field 'llKxd'", LinearLayout.class);
    kxdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDshCount = Utils.findRequiredViewAsType(source, R.id.tv_dsh_count, "field 'tvDshCount'", MediumBoldTextView.class);
    target.tvDsh = Utils.findRequiredViewAsType(source, R.id.tv_dsh, "field 'tvDsh'", MediumBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_dsh, "field 'llDsh' and method 'onClick'");
    target.llDsh = Utils.castView(view, R.id.ll_dsh, "field 'llDsh'", LinearLayout.class);
    dshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_project, "field 'llMyProject' and method 'onClick'");
    target.llMyProject = Utils.castView(view, R.id.ll_my_project, "field 'llMyProject'", LinearLayout.class);
    myProjectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company_project, "field 'llCompanyProject' and method 'onClick'");
    target.llCompanyProject = Utils.castView(view, R.id.ll_company_project, "field 'llCompanyProject'", LinearLayout.class);
    companyProjectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_users, "field 'llUsers' and method 'onClick'");
    target.llUsers = Utils.castView(view, R.id.ll_users, "field 'llUsers'", LinearLayout.class);
    usersClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_data, "field 'llBusinessData' and method 'onClick'");
    target.llBusinessData = Utils.castView(view, R.id.ll_business_data, "field 'llBusinessData'", LinearLayout.class);
    businessDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // container gets the same forwarding listener, even though onClick ignores its id.
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onClick'");
    target.container = Utils.castView(view, R.id.container, "field 'container'", LinearLayout.class);
    containerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the listener is set here, because the fragment declares no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_loans, "method 'onClick'");
    loansClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the fields be cleared through it after this.target is
    // set to null.
    WorkOwnerFragment target = this.target;
    // A second call fails here instead of dereferencing click views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view tree.
    target.tvName = null;
    target.tvDspCount = null;
    target.tvDsp = null;
    target.llDsp = null;
    target.tvDxbCount = null;
    target.tvDxb = null;
    target.llDxb = null;
    target.tvKxdCount = null;
    target.tvKxd = null;
    target.llKxd = null;
    target.tvDshCount = null;
    target.tvDsh = null;
    target.llDsh = null;
    target.llMyProject = null;
    target.llCompanyProject = null;
    target.llUsers = null;
    target.llBusinessData = null;
    target.container = null;

    // Removing each listener breaks the link from the views back to the fragment held by the
    // captured target.
    dspClickView.setOnClickListener(null);
    dspClickView = null;
    dxbClickView.setOnClickListener(null);
    dxbClickView = null;
    kxdClickView.setOnClickListener(null);
    kxdClickView = null;
    dshClickView.setOnClickListener(null);
    dshClickView = null;
    myProjectClickView.setOnClickListener(null);
    myProjectClickView = null;
    companyProjectClickView.setOnClickListener(null);
    companyProjectClickView = null;
    usersClickView.setOnClickListener(null);
    usersClickView = null;
    businessDataClickView.setOnClickListener(null);
    businessDataClickView = null;
    containerClickView.setOnClickListener(null);
    containerClickView = null;
    loansClickView.setOnClickListener(null);
    loansClickView = null;
  }
}
