/*
 * Fragment that shows a page in a WebView. newInstance stores the url in the arguments, and
 * initViews reads it back, enables JavaScript and loads the page. The title bar follows the page
 * title as resources load. Back presses step through the WebView's history before falling back to
 * the base behaviour.
 */
package cn.rensatix.base.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.IPresenter;
import cn.rensatix.base.R;
import cn.rensatix.base.TitleBarConfig;

public class TCWebViewFragment extends BaseFragment<IPresenter> {

    private WebView webView;

    /**
     * 传进来个 url
     */
    public static TCWebViewFragment newInstance(String url) {
        TCWebViewFragment f = new TCWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.com_base_frag_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        // This relies on the fragment being built through newInstance, since otherwise there are
        // no arguments to read.
        String url = getArguments().getString("url");

        webView = findView(R.id.webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // The title is set again on every loaded resource, so it catches the page title
                // once it becomes known.
                setTitle(view.getTitle());
            }
        });

        webView.loadUrl(url);
    }

    @Override
    public boolean onBackPressed() {
        // While the WebView has history to pop, the press is consumed here and never reaches the
        // base class.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected TitleBarConfig createTitleConfig() {
        TitleBarConfig config = new TitleBarConfig();
        config.withBack();
        return config;
    }
}
