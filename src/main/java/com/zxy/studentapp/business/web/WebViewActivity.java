/*
 * Shows the page named by the intent extras "webUrl" and "webTitle" in a WebView with JavaScript
 * and DOM storage turned on. Links that match isJumpUrl close the screen and return
 * RESULT_CANCELED, with the link under "special_url". Links containing sectionType=3 are also sent
 * to JavaScript through the static AndUtilPlugin instance. onDestroy detaches the WebView and
 * tears it down before ButterKnife resets the fields.
 */
package com.zxy.studentapp.business.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cordova.utils.AndUtilPlugin;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zxy.studentapp.R;
import com.zxy.studentapp.common.view.TitleView;

public class WebViewActivity extends Activity {

    /**
     * init overwrites these with the intent extras, which are null when absent.
     */
    String url = "";
    String title = "";

    @InjectView(R.id.common_webview)
    WebView commonWebview;

    @InjectView(R.id.title)
    TitleView titleView;

    private long exitTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    private void init() {
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_webview_layout);
        // Injection must follow setContentView so the annotated views can be found.
        ButterKnife.inject(this);

        titleView.getMoreView().setVisibility(View.INVISIBLE);
        titleView.getBackView().setOnClickListener(v -> finish());

        try {
            Intent intent = this.getIntent();
            url = intent.getStringExtra("webUrl");
            title = intent.getStringExtra("webTitle");
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView.getTitleTv().setText(title);

        commonWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Either branch still returns the base client's answer, so the WebView's own
                // loading decision is not changed.
                if (isJumpUrl(url)) {
                    Intent it = new Intent();
                    it.putExtra("special_url", url);
                    WebViewActivity.this.setResult(Activity.RESULT_CANCELED, it);
                    WebViewActivity.this.finish();
                } else if (url.contains("sectionType=3")) {
                    // The full URL is forwarded as is, while the page keeps loading here.
                    AndUtilPlugin.andUtilPlugin.sendMessageToJS(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        commonWebview.setWebChromeClient(new WebChromeClient());
        commonWebview.getSettings().setJavaScriptEnabled(true);
        commonWebview.getSettings().setDomStorageEnabled(true);
        commonWebview.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys go to the system; back walks web history first, or with no history closes the
        // screen.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (commonWebview.canGoBack()) {
            commonWebview.goBack();
        } else {
            finish();
        }
        return true;
    }

    /**
     * A substring match anywhere in the URL, query string included, counts as a match.
     */
    private boolean isJumpUrl(String url) {
        return url.contains("/study/subject/detail")
                || url.contains("/study/course/detail") ||
                url.contains("/exam/exam-detail/") ||
                url.contains("/study/task/") ||
                url.contains("/exam/research-activity/") ||
                url.contains("/activity/gensee/detail/") ||
                url.contains("/exam/paper/");
    }

    @Override
    protected void onDestroy() {
        if (commonWebview != null) {
            // The WebView is removed from its parent first so that no layout holds it while it is
            // destroyed.
            ViewParent parent = commonWebview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(commonWebview);
            }
            commonWebview.stopLoading();
            commonWebview.getSettings().setJavaScriptEnabled(false);
            commonWebview.clearHistory();
            commonWebview.clearView();
            commonWebview.removeAllViews();
            commonWebview.destroy();
        }
        super.onDestroy();
        // Injected fields are cleared only after the base onDestroy has run.
        ButterKnife.reset(this);
    }

}
