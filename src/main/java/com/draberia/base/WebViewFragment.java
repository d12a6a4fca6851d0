/*
 * Shows the page from its "url" argument in a WebView under a TitleBar, with JavaScript and the
 * wide viewport enabled. onViewCreated finds both views and configures the WebView. The title
 * comes from the "title" argument, or else from the page's own title once it loads. The
 * WebViewClient loads clicked links into the same WebView.
 */
package com.draberia.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draberia.apk.R;
import com.draberia.view.TitleBar;

public class WebViewFragment extends BaseFragment {
    TitleBar titleBar;
    WebView webView;

    private String url = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = (TitleBar) findView(R.id.titleBar);
        webView = (WebView) findView(R.id.wv);
        initWebView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resumes the WebView when shown and pauses it when hidden, but only while isAdded() is true.
        if (isAdded()) {
            if (isVisibleToUser) {
                getWebView().onResume();
            } else {
                getWebView().onPause();
            }
        }
    }

    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String wurl) {
                view.loadUrl(wurl);
                return true;
            }
        });

        if (getArguments() != null) {
            url = getArguments().getString("url");
            // The default keeps setTitle from receiving null when no title argument was passed.
            titleBar.setTitle(getArguments().getString("title", ""));
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only while the bar's title is empty, so a title argument
                // takes precedence over the page's title.
                if (TextUtils.isEmpty(titleBar.getTitle())) {
                    titleBar.setTitle(title);
                }
            }
        });
        webView.loadUrl(url);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public WebView getWebView() {
        return webView;
    }
}
