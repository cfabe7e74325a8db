// Stand-in for wendu.dsbridge.DWebView (DSBridge, not served): the app only loads HTML into it, so
// it is a plain android.webkit.WebView usable from XML layouts.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
