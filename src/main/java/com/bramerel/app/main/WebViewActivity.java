package com.bramerel.app.main;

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

import com.bramerel.app.main.base.BaseActivity;

import app.ui.binding3.WebViewActivityBinding;

import java.util.ArrayList;

public class WebViewActivity extends BaseActivity {
    
    public WebView webView;
    public String url, title;
    public WebViewActivityBinding binding;
    public boolean isLocal = false;
    public ArrayList<String> pageTitles = new ArrayList<>();

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Only on API 21 to 24, the night bits of uiMode are cleared before the configuration is
        // applied, which leaves night mode undefined there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < 25) {
            overrideConfiguration.uiMode = overrideConfiguration.uiMode & (~Configuration.UI_MODE_NIGHT_MASK);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    
    /**
     * 加载网页内容
     */
    public final void loadContent() {
        if (url == null) {
            url = "";
        }
        
        // PDF links go to an external viewer and this screen closes; if no app can open it a
        // short message is shown and the screen closes as well.
        boolean isPdf = url.endsWith(".pdf");
        if (isPdf) {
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
            // 处理URL协议
            if ((TextUtils.isEmpty(url) || !url.contains("http")) && !isLocal) {
                // The test is a substring match, so any URL containing http anywhere is kept as it
                // is. A bare host name gets the prefix, and local addresses are never changed.
                url = "http://" + url;
            }

            // Configured before loadUrl, so the first page already loads with these settings and
            // clients.
            configureWebView();
            webView.loadUrl(url);
        }
    }

    /**
     * 配置WebView设置
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    public final void configureWebView() {
        WebSettings settings = webView.getSettings();
        webView.requestFocus();

        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        // No-cache mode, together with clearCache(true) at the end of this method, makes pages
        // load from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL returns true, so this code handles all navigation itself: tel: links
                // go to whichever app handles ACTION_VIEW for them, http and https load into this
                // same view, and other schemes are not opened at all.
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

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title parameter hides the activity's title field. Titles containing 404 are
                // skipped, and longer ones are cut to 13 characters plus an ellipsis, so a
                // 20-character title is stored as 16 characters.
                super.onReceivedTitle(view, title);
                if (!title.contains("404")) {
                    if (title.length() > 13) {
                        pageTitles.add(title.substring(0, 13) + "...");
                    } else {
                        pageTitles.add(title);
                    }
                }
            }
        });

        webView.clearCache(true);
    }

    @Override
    public AssetManager getAssets() {
        // Returns the assets of the current Resources instead of passing the call to the base
        // context.
        return getResources().getAssets();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding supplies the root view and the webView that the rest of the class uses, so
        // it must be set up before loadContent.
        binding = WebViewActivityBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        webView = binding.webView;

        // 获取传入参数
        url = getIntent().getStringExtra("target_url");
        title = getIntent().getStringExtra("webview_title");
        isLocal = getIntent().getBooleanExtra("is_local", false);

        binding.toolbar.setTitle(title);
        loadContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Destroyed after super.onDestroy, and only if onCreate got far enough to assign it.
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no WebView history, back goes to the default handling. The url compared below is
        // the field after loadContent's prefixing, so reaching the starting page closes the screen
        // instead of stepping back.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (url.equals(webView.getUrl())) {
                finish();
            } else {
                webView.goBack();
                // Removal happens only when more than one title is stored, so at least one entry
                // stays in the list here.
                if (pageTitles != null && pageTitles.size() > 1) {
                    pageTitles.remove(pageTitles.size() - 1);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动WebView界面
     * @param context 上下文
     * @param url 目标URL
     * @param title 页面标题
     * @param isLocal 是否本地地址
     */
    public static void launch(Context context, String url, String title, boolean isLocal) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("target_url", url);
        intent.putExtra("webview_title", title);
        intent.putExtra("is_local", isLocal);
        
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK on Android, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        
        context.startActivity(intent);
    }
}
