/*
 * Full-screen in-app browser. start and startWithOptions pack the URL, toolbar title and local
 * flag into extras, which onCreate reads back before calling openUrl. openUrl sends PDF links to
 * an external app, and loads everything else in the WebView after giving bare addresses an http
 * scheme. configureWebView keeps http and https navigation in this view and records shortened page
 * titles in history. The back key trims history as it steps back, and finishes the activity once
 * the current page equals the start url.
 */
package com.alvaza.cmmagnify.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.model.base.base.BaseActivity;

import app.databinding.ActivityWebviewBinding;
import app.util2.StatusBarUtils;

import java.util.ArrayList;

public class WebViewActivity extends BaseActivity<ActivityWebviewBinding> {
    public WebView webView;
    /**
     * When true, an address without "http" is loaded exactly as given instead of being prefixed.
     */
    public boolean isLocal = false;
    /**
     * Page titles in arrival order; the back key removes the newest one but never shrinks the list
     * below one entry.
     */
    public ArrayList<String> history = new ArrayList<>();
    public String title;
    /**
     * Start address after openUrl normalises it; onKeyDown compares the current page against it.
     */
    public String url;

    public static void start(Context context, String url, String title) {
        startWithOptions(context, url, title, false);
    }

    public static void startWithOptions(Context context, String url, String title, boolean isLocal) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("target_url", url);
        intent.putExtra("webview_title", title);
        intent.putExtra("is_local", isLocal);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // N_MR1 is API 25, so only API 21 through 24 lose the night bit and render in day mode;
        // other versions keep the incoming uiMode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            overrideConfiguration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK; // 清除深色模式标志
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public ActivityWebviewBinding createBinding(LayoutInflater inflater) {
        return ActivityWebviewBinding.inflate(inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        webView = viewBinding.webView;
        // These fields must be filled before openUrl, which reads url and isLocal.
        url = getIntent().getStringExtra("target_url");
        title = getIntent().getStringExtra("webview_title");
        isLocal = getIntent().getBooleanExtra("is_local", false);
        viewBinding.webTitle.setTitle(title);
        openUrl();
    }

    public final void openUrl() {
        // A missing extra becomes the empty string, so the endsWith and contains checks below
        // cannot throw.
        if (url == null) {
            url = "";
        }

        // PDFs go to an external viewer and this activity closes; if no handler exists a short
        // message is shown and the activity closes as well.
        if (url.endsWith(".pdf")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            if (TextUtils.isEmpty(url) ||
                    !url.contains("http")) {
                if (!isLocal) {
                    url = "http://" + url;
                }
            }

            configureWebView();
            webView.loadUrl(url);
        }
    }


    /**
     * Turns on JavaScript, wide viewport with overview zoom, pinch zoom without on-screen buttons,
     * file access, DOM storage and databases, and installs the navigation and title clients.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public final void configureWebView() {
        WebSettings ws = webView.getSettings();
        webView.requestFocus();
        ws.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        //设置编码方式
        ws.setDefaultTextEncodingName("utf-8");
        //设置是否可以访问文件
        ws.setAllowFileAccess(true);

        // Together with clearCache(true) at the end, this makes every load come from the network.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Returning true always cancels the WebView's own navigation. tel: links go to an
            // external app and are ignored if none exists, http and https links are reloaded in
            // this view, and any other scheme is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Titles containing "404" are skipped. A 20-character title is stored as its first 13
            // characters plus "...".
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (!s.contains("404")) {
                    if (s.length() > 13) {
                        history.add(s.substring(0, 13) + "...");
                    } else {
                        history.add(s);
                    }
                }
            }

        });
        webView.clearCache(true);
    }

    /**
     * Back is consumed only while the WebView has history; with no history the base class handles
     * the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (url.equals(webView.getUrl())) {
                finish();
            } else {
                webView.goBack();
                if (history != null) {
                    if (history.size() > 1) {
                        history.remove(history.size() - 1);
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
