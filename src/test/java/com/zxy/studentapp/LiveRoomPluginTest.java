/*
 * Drives the live-room plugin through AppHarness against a fresh backend for each test, reading
 * the plugin's replies, the screens it starts, its toasts and broadcasts, and the backend's own
 * state. Each test builds its start JSON with LiveFixture, waits with AppHarness.await until the
 * expected replies or views appear, and then asserts on them. tearDown calls leave and stops the
 * backend, so no room or server outlives a test.
 */
package com.zxy.studentapp;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.pili.pldroid.player.widget.PLVideoView;
import com.zxy.studentapp.business.qnrtc.QNrtcAppPushActivity;
import com.zxy.studentapp.business.qnrtc.QnrtcPublishAppRecActivity;
import com.zxy.studentapp.business.qnrtc.bean.RYMessage;
import com.zxy.studentapp.common.http.HttpUtils;

import io.rong.imlib.ChatHub;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomPluginTest {
    /**
     * Field initialisers run for each test instance, so every test gets its own backend and a
     * newly started activity.
     */
    private final LiveFixture live = new LiveFixture();
    private final AppHarness app = new AppHarness();

    @After
    public void tearDown() {
        // Leave runs while the backend is still up, so any request it sends still gets an answer.
        app.exec("QNrtcPlugin", "leave");
        live.stop();
    }

    /**
     * Parses everything after the first " s", so "S11 s{...}" gives "{...}"; this relies on the
     * text before the payload containing no " s".
     */
    private static JSONObject payload(String message) throws Exception {
        // "S11 s<json>"
        return new JSONObject(message.substring(message.indexOf(" s") + 2));
    }

    /**
     * count is how many replies the callback must have collected; the returned list holds every
     * reply so far for that callback, oldest first.
     */
    private List<String> startAndWait(JSONObject init, int count) {
        String cb = app.exec("QNrtcPlugin", "start", init);
        AppHarness.await(() -> app.messages(cb).size() >= count);
        return app.messages(cb);
    }

    @Test
    public void startOpensThePcViewerForALiveRoom() throws Exception {
        // A viewer of room g100 (lecturer false, terminal 0) gets two replies: the detail and then
        // the join.
        List<String> messages = startAndWait(live.initJson("g100", 1003, "张同学", false, "0"), 2);

        JSONObject detail = payload(messages.get(0));
        assertEquals("1", detail.getString("code"));
        assertEquals("产品发布直播", detail.getJSONObject("data").getString("subject"));
        JSONObject join = payload(messages.get(1));
        assertEquals("4", join.getString("code"));
        assertEquals(3, join.getJSONObject("data").getInt("status"));

        // The viewer view is created after the replies arrive, so it is awaited before it is read.
        AppHarness.await(() -> app.activity.findViewById(R.id.qn_pc_rec_view) != null);
        PLVideoView viewer = app.activity.findViewById(R.id.qn_pc_rec_view);
        assertEquals(View.VISIBLE, viewer.getVisibility());
        AppHarness.await(viewer::isPlaying);
        // The player's first log line shows which stream address the viewer was given.
        assertEquals("playing rtmp://127.0.0.1/live/l100", ShadowLog.getLogsForTag("PLVideoView").get(0).msg);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked, and it must carry isPlay true once the viewer
        // plays.
        assertTrue(broadcasts.get(broadcasts.size() - 1).getBooleanExtra("isPlay", false));
    }

    /** Backend state that no endpoint reads back. */
    private static Object field(Object o, String name) {
        // getDeclaredField looks only at the object's own class and not its superclasses.
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void awaitToast(int text) {
        AppHarness.await(() -> ShadowToast.showedToast(app.activity.getString(text)));
    }

    private Intent awaitOpened() {
        // peek waits without removing the entry, then get removes it, so the next awaitOpened sees
        // only later starts.
        AppHarness.await(() -> shadowOf(app.activity).peekNextStartedActivityForResult() != null);
        return shadowOf(app.activity).getNextStartedActivityForResult().intent;
    }

    /** Drains the started activities; a permission request has no component. */
    private boolean openedAny() {
        boolean any = false;
        // Empties the whole queue, so the next check starts with nothing pending.
        for (IntentForResult i; (i = shadowOf(app.activity).getNextStartedActivityForResult()) != null; ) {
            any |= i.intent.getComponent() != null;
        }
        return any;
    }

    private PLVideoView startViewer() {
        startAndWait(live.initJson("g100", 1003, "张同学", false, "0"), 2);
        AppHarness.await(() -> app.activity.findViewById(R.id.qn_pc_rec_view) != null);
        PLVideoView viewer = app.activity.findViewById(R.id.qn_pc_rec_view);
        AppHarness.await(viewer::isPlaying);
        return viewer;
    }

    private static boolean lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getBooleanExtra("isPlay", false);
    }

    @Test
    public void startAppBusinessOpensThePublisherForAnAdminAndTheViewerForOthers() {
        // Permissions are granted first; without them startAppBusiness requests permissions
        // instead of opening a screen, as the refusal test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
        // isLecturer is false here, so the choice of the publisher screen for user 1001 does not
        // come from that flag.
        startAndWait(live.initJson("g100", 1001, "王老师", false, "0"), 2);
        app.exec("QNrtcPlugin", "startAppBusiness");
        Intent push = awaitOpened();
        assertEquals(QNrtcAppPushActivity.class.getName(), push.getComponent().getClassName());
        // The started screen needs all three beans from start in its extras.
        for (String extra : new String[] {"joinbean", "detailbean", "initbean"}) {
            assertTrue(extra, push.hasExtra(extra));
        }
        Object room = ((List<?>) field(live.backend, "rooms")).get(0);
        // The update is awaited rather than asserted at once, because it travels over HTTP and may
        // land after the screen opens.
        AppHarness.await(() -> (int) field(room, "playTerminal") == 1);  // PUT put-mobile

        // A later start as a different user of the same room replaces the earlier data, so
        // startAppBusiness now opens the viewing screen.
        startAndWait(live.initJson("g100", 1003, "张同学", false, "0"), 2);
        app.exec("QNrtcPlugin", "startAppBusiness");
        assertEquals(QnrtcPublishAppRecActivity.class.getName(), awaitOpened().getComponent().getClassName());
    }

    @Test
    public void startAppBusinessRefusesWithoutRoomPermissionSizeOrWhenFinished() throws Exception {
        // No start has run in this test yet, so there is no room to open.
        app.exec("QNrtcPlugin", "startAppBusiness");
        awaitToast(R.string.no_rtc);

        JSONObject admin = live.initJson("g100", 1001, "王老师", false, "0");
        // Points sizeUrl at a path whose size lookup fails; the permission check comes first, so
        // the failure only shows on the second attempt.
        startAndWait(admin.put("sizeUrl", live.backend.baseUrl() + "/live/no-size"), 2);
        app.exec("QNrtcPlugin", "startAppBusiness");
        // Without permissions the plugin requests them, with audio first, and opens nothing.
        assertEquals(RECORD_AUDIO, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(openedAny());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
        app.exec("QNrtcPlugin", "startAppBusiness");
        awaitToast(R.string.qnrtc_size_failed);
        assertFalse(openedAny());

        // Sets room w100 to status 5 for every client, after which startAppBusiness must refuse
        // with the finished toast.
        live.send("PUT", "/live/status", "id=w100&status=5&playTerminal=0");
        startAndWait(live.initJson("g100", 1003, "张同学", false, "0"), 2);
        app.exec("QNrtcPlugin", "startAppBusiness");
        awaitToast(R.string.rtc_finish);
        assertFalse(openedAny());
    }

    @Test
    public void startShowsTheStoppedStreamForStatus4AndOnlyTheErrorForAnUnknownRoom() throws Exception {
        // An unknown room gets one reply, so startAndWait waits for one instead of two.
        JSONObject error = payload(startAndWait(live.initJson("g999", 1003, "张同学", false, "0"), 1).get(0));
        assertEquals("0", error.getString("code"));
        assertEquals(app.activity.getString(R.string.error_room_not_found), error.getString("data"));
        // await with a condition that is always true just runs the main looper once, letting
        // posted UI work finish before the null check.
        AppHarness.await(() -> true);
        assertNull(app.activity.findViewById(R.id.qn_pc_rec_view));

        List<String> lecturer = startAndWait(live.initJson("g200", 2001, "赵管理员", true, "0"), 2);
        assertEquals("4", payload(lecturer.get(1)).getString("code"));  // g200 is not live (status 1): the lecturer joins

        // With status 4 the viewer shows the stop text and image while the viewer view stays
        // visible and the last broadcast still reports isPlay true.
        live.send("PUT", "/live/status", "id=w100&status=4&playTerminal=0");
        startAndWait(live.initJson("g100", 1003, "张同学", false, "0"), 2);
        AppHarness.await(() -> app.activity.findViewById(R.id.pc_stop_tv) != null
                && app.activity.findViewById(R.id.pc_stop_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.qnrtc_stop_img).getVisibility());
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.qn_pc_rec_view).getVisibility());
        assertTrue(lastBroadcast());
    }

    @Test
    public void leaveQuitsTheRoomAndStopsTheViewer() {
        PLVideoView viewer = startViewer();
        // The backend's user list holds ids as quoted JSON strings, so the quoted id is searched
        // for.
        assertTrue(live.get("/live/users/w100").contains("\"1003\""));
        app.exec("QNrtcPlugin", "leave");
        AppHarness.await(() -> !live.get("/live/users/w100").contains("\"1003\""));
        assertFalse(viewer.isPlaying());
        assertFalse(lastBroadcast());
        // After leave the plugin has no room, so startAppBusiness gives the no-RTC toast again.
        app.exec("QNrtcPlugin", "startAppBusiness");
        awaitToast(R.string.no_rtc);
    }

    /** Leaves on another thread, as Cordova's JS bridge calls it: its UI task is then posted. */
    private void leaveOnBridge() throws InterruptedException {
        // join means exec has returned before the test continues; posted UI work waits until the
        // main looper is idled.
        Thread bridge = new Thread(() -> app.exec("QNrtcPlugin", "leave"));
        bridge.start();
        bridge.join();
    }

    @Test
    public void answersThatComeBackAfterLeaveAreDropped() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on HTTP callback threads go to the default handler rather than the test
        // thread, so they are collected and asserted empty; the earlier handler is restored in
        // finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            JSONObject viewer = live.initJson("g100", 1003, "张同学", false, "0");
            String cb = app.exec("QNrtcPlugin", "start", viewer);
            leaveOnBridge();  // before the detail comes back
            // Reaches the app's OkHttp client by reflection so the test can wait until its
            // dispatcher has no running calls, meaning the detail answer has come back.
            Dispatcher http = ((OkHttpClient) field(HttpUtils.getInsatance(app.activity), "client")).dispatcher();
            AppHarness.await(() -> http.runningCallsCount() == 0);
            // The short sleep gives a callback that runs after the answer time to throw before the
            // crash list is checked.
            Thread.sleep(100);
            assertEquals(List.of(), crashes);
            // No reply may reach the callback of a start that was left.
            assertTrue(app.messages(cb).isEmpty());

            app.exec("QNrtcPlugin", "start", viewer);
            shadowOf(getMainLooper()).idle();
            // The loop ends when the main looper has work queued or ten seconds pass, so the
            // second leave comes before that work runs.
            for (long end = System.currentTimeMillis() + 10000; shadowOf(getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
                Thread.sleep(5);  // until the join answer waits for the UI thread
            }
            leaveOnBridge();
            shadowOf(getMainLooper()).idle();
            // The queued UI step runs after leave and must not add the viewer view.
            assertNull(app.activity.findViewById(R.id.qn_pc_rec_view));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void chatMessagesSentAndReceivedReachJs() throws Exception {
        startViewer();
        // The callback of sendChatmsg receives the user's own message and then messages from
        // others in the room.
        String cb = app.exec("QNrtcPlugin", "sendChatmsg", "张同学", "大家好");
        AppHarness.await(() -> app.messages(cb).size() == 1);
        // Injects a message into chat room chat100 as another member would.
        ChatHub.sendToRoom("chat100", new RYMessage("王老师", "欢迎"));
        AppHarness.await(() -> app.messages(cb).size() == 2);
        String[][] expected = {{"张同学", "大家好"}, {"王老师", "欢迎"}};
        // Both messages carry reply code 3, with name and contentText under data.content, and the
        // user's own message comes first.
        for (int i = 0; i < 2; i++) {
            JSONObject message = payload(app.messages(cb).get(i));
            assertEquals("3", message.getString("code"));
            JSONObject content = message.getJSONObject("data").getJSONObject("content");
            assertEquals(expected[i][0], content.getString("name"));
            assertEquals(expected[i][1], content.getString("contentText"));
        }
    }

    @Test
    public void aBannedUserGetsTheBanTipInsteadOfSending() throws Exception {
        startViewer();
        // Bans user 1003 in l100 on behalf of admin 1001 with type 1; the looper turn after it
        // runs any work the ban has posted.
        live.send("PUT", "/live/ban", "id=l100&type=1&adminId=1001&userId=1003");
        AppHarness.await(() -> true);
        String cb = app.exec("QNrtcPlugin", "sendChatmsg", "张同学", "大家好");
        awaitToast(R.string.qnrtc_ban_tip);
        // A banned send shows the ban toast and returns nothing to JS.
        assertTrue(app.messages(cb).isEmpty());
    }

    @Test
    public void thePcViewerFillsTheScreenInLandscapeAndItsPlayButtonToggles() {
        PLVideoView viewer = startViewer();
        // The width is read before rotating, because the portrait height is checked against it
        // afterwards.
        int width = app.activity.getResources().getDisplayMetrics().widthPixels;
        Configuration config = new Configuration(app.activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        app.controller.configurationChange(config);
        assertEquals(LayoutParams.MATCH_PARENT, viewer.getLayoutParams().height);
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        app.controller.configurationChange(config);
        // The portrait height divides first: 1080 / 5 * 3 = 648, and 1081 also gives 648 because
        // of the truncation.
        assertEquals(width / 5 * 3, viewer.getLayoutParams().height);

        View play = viewer.findViewById(R.id.play_btn);
        // The play button toggles: one click pauses, the next resumes.
        play.performClick();
        assertFalse(viewer.isPlaying());
        play.performClick();
        assertTrue(viewer.isPlaying());
    }
}
