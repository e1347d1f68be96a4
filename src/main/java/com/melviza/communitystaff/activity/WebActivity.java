/*
 * Displays the page at the "url" extra in a WebView with JavaScript enabled, keeping link
 * navigation inside the view and copying each page's title into the title bar; the back icon
 * closes the screen.
 */
package com.melviza.communitystaff.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.melviza.communitystaff.R;

/**
 * 网页:显示extra "url"的页面,标题取网页标题
 */
public class WebActivity extends BaseActivity {
    /**
     * Kept as a field because the chrome client's title callback writes to it after onCreate has
     * returned.
     */
    private TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        titleName = (TextView) findViewById(R.id.title_name);
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Fires for every page the view loads, so following a link also updates the title.
                titleName.setText(title);
            }
        });
        // Loading starts only after both clients are set, so the first page's links and title are
        // already handled by them.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
