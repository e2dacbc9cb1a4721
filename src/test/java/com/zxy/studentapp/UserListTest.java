/*
 * Drives the live room's user list screen under Robolectric and checks each row's badges and
 * option icons, and what the options change on the live fixture's backend. open builds the
 * activity from the extras that app.openLiveScreen returns for a viewer uid and nick, then waits
 * until the rows are bound. row lays the RecyclerView out and finds the row with a given name;
 * shown and icon read a view's visibility or drawable from that row, and backend reads what the
 * server recorded for a user. An exception thrown on any other thread is stored and rethrown in
 * tearDown, so it fails the test that caused it.
 */
package com.zxy.studentapp;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zxy.studentapp.business.qnrtc.QNUserListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserListTest {
    private final LiveFixture live = new LiveFixture();
    private final AppHarness app = new AppHarness();
    private QNUserListActivity list;
    private Throwable crash;  // a view touched off the UI thread kills the app on a device

    {
        // JUnit makes a new instance for each test method, so this handler is installed before
        // every test and records into that test's crash field.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
    }

    @After
    public void tearDown() {
        live.stop();
        // Cleared before rethrowing so that the next test's threads are not recorded into this
        // finished instance.
        Thread.setDefaultUncaughtExceptionHandler(null);
        if (crash != null) {
            throw new AssertionError(crash);
        }
    }

    /** Opens the list as the publish screen does, with the beans the plugin made for uid. */
    private void open(long uid, String nick) {
        Intent intent = new Intent(app.activity, QNUserListActivity.class)
                .putExtras(app.openLiveScreen(live.initJson("g100", uid, nick, false, "0")));
        list = Robolectric.buildActivity(QNUserListActivity.class, intent).setup().get();
        // Rows are bound only after the user list arrives, so the helpers below would find nothing
        // until this wait succeeds.
        AppHarness.await(() -> row("张同学") != null);
    }

    /** The bound row showing nick, or null. */
    private View row(String nick) {
        RecyclerView rv = list.findViewById(R.id.user_list);
        // A RecyclerView creates and binds child views only during layout, so it is measured and
        // laid out at a fixed 1080x1920 on every call; changes made after a click then show up
        // too.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // Every child is assumed to hold an item_name TextView; the first row whose text
            // equals nick is returned.
            if (nick.equals(((TextView) v.findViewById(R.id.item_name)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    private int shown(String nick, int id) {
        return row(nick).findViewById(id).getVisibility();
    }

    private int icon(String nick) {
        ImageView option = row(nick).findViewById(R.id.user_option);
        // getCreatedFromResId gives the drawable's resource id, so tests can compare it with
        // R.drawable constants.
        return shadowOf(option.getDrawable()).getCreatedFromResId();
    }

    /** A field of a user as the backend has it. */
    private String backend(String userId, String field) {
        try {
            // The list is fetched again on every call, so AppHarness.await polls the backend's
            // current state instead of a stale copy.
            JSONArray users = new JSONArray(live.get("/live/users/w100"));
            for (int i = 0; i < users.length(); i++) {
                JSONObject u = users.getJSONObject(i);
                if (u.getString("userId").equals(userId)) {
                    return u.getString(field);
                }
            }
            // Null when no user has that userId; a parse or fetch failure fails the test through
            // the AssertionError below.
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void listShowsUsersAndBadgesAndDetectsTheAdmin() {
        open(1001, "王老师");
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.user_list)).getChildCount());
        // Seen by the admin 1001: only the lecturer row has the identity badge and only the
        // viewer's own row shows the speak indicator.
        assertEquals(VISIBLE, shown("李讲师", R.id.item_identity));
        assertEquals(GONE, shown("王老师", R.id.item_identity));
        assertEquals(GONE, shown("张同学", R.id.item_identity));
        assertEquals(VISIBLE, shown("王老师", R.id.user_speak));
        assertEquals(GONE, shown("张同学", R.id.user_speak));
        assertEquals(VISIBLE, list.findViewById(R.id.more_tv).getVisibility());
        // The viewer's own row has no option, while each of the other rows does.
        assertEquals(INVISIBLE, shown("王老师", R.id.user_option));
        assertEquals(VISIBLE, shown("李讲师", R.id.user_option));
        assertEquals(VISIBLE, shown("张同学", R.id.user_option));

        list.findViewById(R.id.title_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void adminBansTransfersTheLecturerAndBansAll() {
        open(1001, "王老师");
        row("张同学").findViewById(R.id.user_option).performClick();
        // The ban goes through the backend, so the test waits for userBanned "1" there before it
        // waits for the row icon to change.
        AppHarness.await(() -> "1".equals(backend("1003", "userBanned")));
        AppHarness.await(() -> icon("张同学") == R.drawable.qnrtc_speak_ban);

        row("李讲师").findViewById(R.id.user_option).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确定把主讲人身份转给李讲师吗？", ((TextView) pop.findViewById(R.id.pop_tip)).getText().toString());
        pop.findViewById(R.id.pop_sure).performClick();
        // After the transfer is confirmed in the popup, the identity badge moves from the
        // lecturer's row to the viewer's row.
        AppHarness.await(() -> shown("王老师", R.id.item_identity) == VISIBLE);
        assertEquals(GONE, shown("李讲师", R.id.item_identity));

        list.findViewById(R.id.more_tv).performClick();
        AppHarness.await(() -> "1".equals(backend("1002", "userBanned")));
        // Banning all bans the other users but leaves the viewer, 1001, at "0".
        assertEquals("0", backend("1001", "userBanned"));
    }

    @Test
    public void optionsFollowTheViewerAndTheRowsRole() {
        open(1003, "张同学");
        // assertNotEquals accepts GONE or INVISIBLE for a viewer without admin rights.
        assertNotEquals(VISIBLE, list.findViewById(R.id.more_tv).getVisibility());
        for (String nick : new String[] {"王老师", "李讲师", "张同学"}) {
            assertEquals(INVISIBLE, shown(nick, R.id.user_option));
        }

        // Reopening as the admin replaces list; the option icon then depends on the row's role.
        open(1001, "王老师");
        assertEquals(R.drawable.qnrtc_trans_power, icon("李讲师"));
        assertEquals(R.drawable.qnrtc_speak_status, icon("张同学"));
    }
}
