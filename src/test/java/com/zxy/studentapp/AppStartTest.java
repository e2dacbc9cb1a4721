/*
 * Starts MainActivity through AppHarness and sends one bridge call to each of several plugins,
 * checking a toast, a success reply, a started web screen and a failure reply for an unknown
 * action.
 */
package com.zxy.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zxy.studentapp.business.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void mainActivityStartsAndReachesEachPlugin() {
        AppHarness app = new AppHarness();

        // With no start call before it, startAppBusiness is expected only to show the no-RTC
        // toast.
        app.exec("QNrtcPlugin", "startAppBusiness");
        AppHarness.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.activity.getString(R.string.no_rtc), ShadowToast.getTextOfLatestToast());

        String video = app.exec("VideoPlugin", "initUi", false);
        AppHarness.await(() -> !app.messages(video).isEmpty());
        assertEquals("S01 sOK", app.messages(video).get(0));

        app.exec("AndUtilPlugin", "openWebView", "http://127.0.0.1:1/page", "标题");
        // The screen starts synchronously within exec, so no wait is needed before reading the
        // intent.
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        String unknown = app.exec("VideoPlugin", "noSuchAction");
        // An unknown action must come back as a failure reply, so only its prefix is checked.
        assertTrue(app.messages(unknown).get(0).startsWith("F07"));
    }
}
