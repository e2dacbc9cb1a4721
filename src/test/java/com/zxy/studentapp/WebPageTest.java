/*
 * Opens WebViewActivity through AndUtilPlugin's openWebView and checks the intent it starts, the
 * title, the loaded URL, how links are handled and how the back key behaves. open records the
 * started intent and builds the activity from it. It then takes the android.webkit.WebView inside
 * the X5 view, so that Robolectric's ShadowWebView can report loads and history. follow calls the
 * page's WebViewClient directly, and lastToJs returns the latest message on the openWebView
 * callback.
 */
package com.zxy.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zxy.studentapp.business.web.WebViewActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String PAGE = "http://127.0.0.1:1/h5/news?id=7";
    private final AppHarness app = new AppHarness();
    private String cb;
    private Intent started;
    private WebViewActivity page;
    private android.webkit.WebView web;  // the system view the X5 WebView falls back to

    private void open() {
        cb = app.exec("AndUtilPlugin", "openWebView", PAGE, "新闻");
        // getNextStartedActivity removes the intent from the queue, so each open sees only the
        // activity it just started.
        started = shadowOf(app.activity).getNextStartedActivity();
        page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.common_webview);
        web = (android.webkit.WebView) x5.getView();
    }

    /** The page asks whether to load url, as the WebView does on a link. */
    private void follow(String url) {
        // No real navigation happens here, so the client is asked directly, as it would be for a
        // clicked link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    private String lastToJs() {
        List<String> messages = app.messages(cb);
        // Null when the callback has received nothing yet.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    @Test
    public void openWebViewShowsTheTitledPage() {
        open();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PAGE, started.getStringExtra("webUrl"));
        assertEquals("新闻", started.getStringExtra("webTitle"));
        assertEquals("新闻", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }

    @Test
    public void linksGoToJsAndBackWalksHistory() {
        open();
        String section = "http://127.0.0.1:1/h5/section?sectionType=3&id=9";
        follow(section);  // goes to JS through AndUtilPlugin.andUtilPlugin
        assertFalse(page.isFinishing());
        // The page stays open and JS gets the URL at the end of the message, after " s".
        assertTrue(lastToJs().endsWith(" s" + section));

        String jump = "http://127.0.0.1:1/#/study/course/detail/c42";
        follow(jump);
        // A course-detail route closes the page instead; its result is handed back to the plugin's
        // activity, which then passes the URL on to JS.
        assertTrue(page.isFinishing());
        ShadowActivity closed = shadowOf(page);
        shadowOf(app.activity).receiveResult(started, closed.getResultCode(), closed.getResultIntent());
        assertTrue(lastToJs().endsWith(" s" + jump));

        open();
        ShadowWebView shadow = shadowOf(web);
        shadow.pushEntryToHistory(PAGE);
        shadow.pushEntryToHistory("http://127.0.0.1:1/h5/news?id=8");
        // A key other than back is not handled, so it returns false and the page stays open.
        assertFalse(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(page.isFinishing());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // With two history entries the first back goes back in the WebView; with one entry left,
        // the second back closes the page.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(page.isFinishing());
    }
}
