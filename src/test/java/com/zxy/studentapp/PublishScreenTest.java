/*
 * Opens the live screens the way the plugin does: AppHarness runs start and startAppBusiness
 * against a fresh backend, and the intent the plugin started is built into a real activity. Tests
 * then click its controls and check toasts, the chat list, popups, the backend's live status and
 * the in-process RTC room as one more member sees it. Every built screen is kept, so tearDown can
 * destroy those still alive before the backend stops.
 */
package com.zxy.studentapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pili.pldroid.player.widget.PLVideoView;
import com.qiniu.droid.rtc.QNRTCManager;
import com.zxy.studentapp.business.qnrtc.QNUserListActivity;
import com.zxy.studentapp.business.qnrtc.QNrtcAppPushActivity;
import com.zxy.studentapp.business.qnrtc.QnrtcPublishAppRecActivity;
import com.zxy.studentapp.business.qnrtc.bean.RYMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

/** The publishing screen (host 1001 of g100) and the viewing screen (1003), opened as the live-room plugin opens them. */
@RunWith(RobolectricTestRunner.class)
public class PublishScreenTest {
    private final LiveFixture live = new LiveFixture();
    private final AppHarness app = new AppHarness();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> s : screens) {
            // A screen a test has already destroyed is skipped, so each one is destroyed exactly
            // once.
            if (!s.get().isDestroyed()) {
                s.destroy();
            }
        }
        live.stop();
    }

    /** Plugin start + startAppBusiness for the user, then the screen built from the intent the plugin started. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T screen(long uid, String nick) throws Exception {
        // Uses playTerminal "1", unlike the plugin tests' "0"; lecturer is false for both users,
        // so which screen opens depends only on the uid.
        Intent next = app.openLiveScreen(live.initJson("g100", uid, nick, false, "1"));
        // The class comes from the started intent, so the caller's declared type must match the
        // screen the plugin chose, or the cast fails where the result is assigned.
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
        screens.add(c);
        // The window manager's "app visible", which Robolectric leaves out (a Chronometer only ticks in a visible window).
        c.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Runs the work posted during setup and by the visibility change before the test starts
        // clicking.
        shadowOf(getMainLooper()).idle();
        return c.get();
    }

    private static void click(Activity a, int id) {
        // Idles before and after the click, so the view is laid out and the click's posted work
        // has run when the caller checks.
        shadowOf(getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void say(Activity a, String text) {
        // Opens the input with the chat button, types the text, then presses send; each click
        // idles the looper.
        click(a, R.id.por_chat_btn);
        ((EditText) a.findViewById(R.id.chat_text)).setText(text);
        click(a, R.id.send_btn);
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static RecyclerView chatList(Activity a) {
        // The chat list view's first child is the RecyclerView that holds the messages.
        return (RecyclerView) ((ViewGroup) a.findViewById(R.id.qnrtc_chat_list)).getChildAt(0);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The room's live status, as the backend's join answer shows it. */
    private int liveStatus() {
        // Each call is also a join request for user 1001; only the status number in the answer is
        // used, to wait for the status a test expects.
        return JsonParser.parseString(live.send("POST", "/live/join/at100", "userId=1001"))
                .getAsJsonObject().get("status").getAsInt();
    }

    /** Who is in RTC room l100 (or publishing there), as one more member sees it. */
    private static List<String> rtcRoom(boolean publishing) {
        QNRTCManager peer = new QNRTCManager();
        // A new manager joins l100:9 as an extra member, reads the list, and is destroyed so it
        // does not stay in the room.
        peer.joinRoom("l100:9");
        List<String> users = publishing ? peer.getPublishingUserList() : peer.getUserList();
        peer.destroy();
        return users;
    }

    /** The window shrinks or grows as a keyboard opens or closes it. */
    private static void windowHeight(Activity a, int height) {
        // Changing the display height and dispatching a resize and relayout gives the activity the
        // same layout change a keyboard would cause.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
        View decor = a.getWindow().getDecorView();
        ((ShadowViewRootImpl) Shadow.extract(decor.getViewRootImpl())).callDispatchResized();
        decor.requestLayout();
        shadowOf(getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // Returns the newest popup the application has shown, or null if there is none, for
        // example when exit did not ask.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void beginJoinsTheRoomPublishesAndGoesLive() throws Exception {
        QNrtcAppPushActivity host = screen(1001, "王老师");
        // Sets room l100 to status 1 before Begin, so waiting for status 3 shows that Begin
        // changed it.
        live.send("PUT", "/live/status", "id=l100&status=1&playTerminal=0");

        click(host, R.id.begin_btn);
        AppHarness.await(() -> liveStatus() == 3);
        assertEquals(host.getString(R.string.qn_publish_suc), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("1001"), rtcRoom(true));
        assertEquals(View.GONE, visibility(host, R.id.begin_btn));
        // Advances the main looper clock by 3.5 seconds, so the timer shows three whole seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:00:03", text(host.getWindow().getDecorView(), R.id.publish_time));
    }

    @Test
    public void cameraButtonSwitchesTheCamera() throws Exception {
        QNrtcAppPushActivity host = screen(1001, "王老师");
        click(host, R.id.por_camera_btn);
        // The camera switcher's first log line shows the front camera off after one click.
        assertEquals("front camera: false", ShadowLog.getLogsForTag("SwitchCameraImpl").get(0).msg);
    }

    @Test
    public void chatInputFollowsTheKeyboardAndSendsIntoTheList() throws Exception {
        QNrtcAppPushActivity host = screen(1001, "王老师");
        click(host, R.id.por_chat_btn);
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        // Shrinking the window by 300 pixels shows the send layout, and restoring the height hides
        // it again.
        windowHeight(host, height - 300);
        assertEquals(View.VISIBLE, visibility(host, R.id.send_layout));
        windowHeight(host, height);
        assertEquals(View.GONE, visibility(host, R.id.send_layout));

        // After sending, the first item shows the host's name and text, and the input closes
        // again.
        say(host, "大家好");
        RecyclerView list = chatList(host);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("大家好", text(list.getChildAt(0), R.id.qnrtc_chat_content));
        assertEquals("王老师", text(list.getChildAt(0), R.id.qnrtc_chat_name));
        assertEquals(View.GONE, visibility(host, R.id.send_layout));
    }

    @Test
    public void chatIgnoresEmptyTextAndObeysBanAndRemove() throws Exception {
        QnrtcPublishAppRecActivity viewer = screen(1003, "张同学");
        click(viewer, R.id.por_chat_btn);
        // Send with an empty box keeps the input open.
        click(viewer, R.id.send_btn);
        assertEquals(View.VISIBLE, visibility(viewer, R.id.send_layout));

        // type=1 bans user 1003 and type=0 later lifts the ban, as the toast and the item counts
        // show.
        live.send("PUT", "/live/ban", "id=l100&type=1&adminId=1001&userId=1003");
        say(viewer, "在吗");
        assertEquals(viewer.getString(R.string.qnrtc_ban_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(0, chatList(viewer).getAdapter().getItemCount());

        live.send("PUT", "/live/ban", "id=l100&type=0&adminId=1001&userId=1003");
        say(viewer, "在吗");
        assertEquals(1, chatList(viewer).getAdapter().getItemCount());
    }

    @Test
    public void publishNameShowsTheOnlineNumberAndOpensTheUserList() throws Exception {
        QNrtcAppPushActivity host = screen(1001, "王老师");
        // The host screen must show the new member without any click; the awaited count is 4.
        live.send("POST", "/live/join/at100", "userId=1004&nickname=新同学");
        AppHarness.await(() -> "4".equals(text(host.getWindow().getDecorView(), R.id.publish_name)));

        click(host, R.id.publish_name);
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(QNUserListActivity.class.getName(), list.getComponent().getClassName());
        for (String bean : new String[] {"joinbean", "detailbean", "initbean"}) {
            // assertSame checks that the user list receives the same extra objects as the host's
            // intent.
            assertSame(host.getIntent().getExtras().get(bean), list.getExtras().get(bean));
        }
    }

    @Test
    public void exitWhileLiveAsksThenEndsTheLive() throws Exception {
        QNrtcAppPushActivity host = screen(1001, "王老师");
        click(host, R.id.begin_btn);
        // A toast shows that Begin has reported its outcome, so the screen counts as live when
        // exit is clicked.
        AppHarness.await(() -> ShadowToast.getTextOfLatestToast() != null);

        click(host, R.id.por_exit);
        // While live, exit first opens the confirm popup with the live tip, and the screen stays
        // open until OK is clicked.
        assertEquals(host.getString(R.string.qn_live_tip), text(popup().getContentView(), R.id.pop_tip));
        assertFalse(host.isFinishing());
        popup().getContentView().findViewById(R.id.pop_sure).performClick();
        assertTrue(host.isFinishing());

        // Other tests' screens may still sit in the in-process RTC room: count the host's seats.
        int seats = java.util.Collections.frequency(rtcRoom(false), "1001");
        // Destroying the finished screen ends the live: the status becomes 4 and one of the host's
        // seats leaves the RTC room.
        screens.get(0).destroy();
        AppHarness.await(() -> liveStatus() == 4);
        assertEquals(seats - 1, java.util.Collections.frequency(rtcRoom(false), "1001"));
        RongIMClient.ErrorCode[] error = {null};
        // Sending into the chat room afterwards must fail with NOT_IN_CHATROOM, which shows the
        // screen left the chat room when it was destroyed.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, "chat100",
                new RYMessage("x", "y"), null, null, new RongIMClient.SendMessageCallback() {
                    public void onSuccess(Message m) {
                    }

                    public void onError(Message m, RongIMClient.ErrorCode e) {
                        error[0] = e;
                    }
                });
        shadowOf(getMainLooper()).idle();
        assertEquals(RongIMClient.ErrorCode.NOT_IN_CHATROOM, error[0]);
    }

    @Test
    public void exitBeforeGoingLiveLeavesAtOnceAndAViewerIsAsked() throws Exception {
        QNrtcAppPushActivity host = screen(1001, "王老师");
        // Before Begin, exit finishes the host at once and shows no popup, while a viewer is asked
        // first with the leave tip.
        click(host, R.id.por_exit);
        assertTrue(host.isFinishing());
        assertNull(popup());

        QnrtcPublishAppRecActivity viewer = screen(1003, "张同学");
        click(viewer, R.id.por_exit);
        assertEquals(viewer.getString(R.string.qn_live_leave_tip), text(popup().getContentView(), R.id.pop_tip));
        popup().getContentView().findViewById(R.id.pop_sure).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerJoinsWithoutCaptureAndPlaysTheLiveStream() throws Exception {
        QNrtcAppPushActivity host = screen(1001, "王老师");
        click(host, R.id.begin_btn);
        AppHarness.await(() -> ShadowToast.getTextOfLatestToast() != null);

        QnrtcPublishAppRecActivity viewer = screen(1003, "张同学");
        PLVideoView player = viewer.findViewById(R.id.local_play_view);
        AppHarness.await(player::isPlaying);
        assertEquals("playing rtmp://127.0.0.1/live/l100", ShadowLog.getLogsForTag("PLVideoView").get(0).msg);
        // The publishing list still holds only the host, so the viewer joined without publishing
        // and watches through the player.
        assertEquals(List.of("1001"), rtcRoom(true));
        assertEquals(View.GONE, visibility(viewer, R.id.begin_btn));
    }

    @Test
    public void viewerWithNobodyPublishingIsToldThenPlaysWhenTheHostBegins() throws Exception {
        QnrtcPublishAppRecActivity viewer = screen(1003, "张同学");
        PLVideoView player = viewer.findViewById(R.id.local_play_view);
        AppHarness.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text is compared literally rather than through a string resource.
        assertEquals("找不到会议直播，请确认该房间是否有其他用户发布流。", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isPlaying());

        QNrtcAppPushActivity host = screen(1001, "王老师");
        click(host, R.id.begin_btn);
        // The same player starts once the host begins, with no action on the viewer screen.
        AppHarness.await(player::isPlaying);
    }
}
