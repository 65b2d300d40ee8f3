package com.caldario.ui.activity.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.caldario.R;
import com.caldario.utils.text.TextUtils;

/**
 * Shows the page of the "web_url" extra in a WebView, with the "title" extra in the toolbar.
 */
public class WebActivity extends ToolbarActivity {

    @InjectView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initWidget() {
        // super sets up the toolbar, including the back arrow when enabled.
        super.initWidget();
        // Both extras may be missing: the title is then empty and no page is loaded.
        titleView.setText(getIntent().getStringExtra("title"));
        // Links open inside this WebView instead of leaving for a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("web_url");
        if (!TextUtils.isEmpty(url)) {
            // WebView settings are left at their defaults, so JavaScript stays off.
            webView.loadUrl(url);
        }
    }
}
