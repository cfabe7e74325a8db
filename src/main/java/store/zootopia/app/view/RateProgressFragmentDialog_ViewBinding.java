/*
 * Connects RateProgressFragmentDialog's view fields to views under the given root. Clicks on the
 * close area and the OK row go through debouncing listeners to onViewClicked, and unbind clears
 * all of this. Each lookup throws, with the field name in its message, when the id is missing or
 * has the wrong type.
 */
package store.zootopia.app.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import store.zootopia.app.R;
import store.zootopia.app.utils.MediumBoldTextView;

public class RateProgressFragmentDialog_ViewBinding implements Unbinder {
    private RateProgressFragmentDialog target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View rlCloseView;
    private View llOkView;

    @UiThread
    public RateProgressFragmentDialog_ViewBinding(final RateProgressFragmentDialog target, View source) {
        this.target = target;

        View view;
        target.textView = Utils.findRequiredViewAsType(source, R.id.seek_text, "field 'textView'", TextView.class);
        // One view serves as both the rlClose field and a click source; the id switch in
        // onViewClicked tells the two click sources apart.
        view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onViewClicked'");
        target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        rlCloseView = view;
        // DebouncingOnClickListener filters rapid repeat taps before doClick forwards them to the
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MediumBoldTextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", MediumBoldTextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        // The OK row is bound the same way as the close area and shares the same handler method.
        view = Utils.findRequiredView(source, R.id.ll_ok, "field 'llOk' and method 'onViewClicked'");
        target.llOk = Utils.castView(view, R.id.ll_ok, "field 'llOk'", LinearLayout.class);
        llOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // unbind is one-shot: a second call throws, and afterwards the dialog's bound fields are
        // null.
        RateProgressFragmentDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.rlClose = null;
        target.tvTitle = null;
        target.seekBar = null;
        target.tvTitle2 = null;
        target.tvCount = null;
        target.llOk = null;

        // Removing the listeners drops their references to the dialog.
        rlCloseView.setOnClickListener(null);
        rlCloseView = null;
        llOkView.setOnClickListener(null);
        llOkView = null;
    }
}
