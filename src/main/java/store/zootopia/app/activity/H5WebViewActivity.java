package store.zootopia.app.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import store.zootopia.app.R;
import store.zootopia.app.net.NetTool;

/**
 * Shows a web page of the h5 site: the title comes from TITLE, and URL is a path relative to
 * NetTool.h5_url, e.g. "h5/privacy.html".
 */
public class H5WebViewActivity extends BaseActivity {

    TextView tvTitle;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_web_view);
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.rl_close).setOnClickListener(v -> finish());

        setText(tvTitle, getIntent().getStringExtra("TITLE"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(NetTool.h5_url + getIntent().getStringExtra("URL"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
