package com.zxy.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pili.pldroid.player.widget.PLVideoView;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomPluginTest {
    private final LiveFixture live = new LiveFixture();
    private final AppHarness app = new AppHarness();

    @After
    public void tearDown() {
        live.stop();
    }

    private static JSONObject payload(String message) throws Exception {
        // "S11 s<json>"
        return new JSONObject(message.substring(message.indexOf(" s") + 2));
    }

    private List<String> startAndWait(JSONObject init, int count) {
        String cb = app.exec("QNrtcPlugin", "start", init);
        AppHarness.await(() -> app.messages(cb).size() >= count);
        return app.messages(cb);
    }

    @Test
    public void startOpensThePcViewerForALiveRoom() throws Exception {
        List<String> messages = startAndWait(live.initJson("g100", 1003, "张同学", false, "0"), 2);

        JSONObject detail = payload(messages.get(0));
        assertEquals("1", detail.getString("code"));
        assertEquals("产品发布直播", detail.getJSONObject("data").getString("subject"));
        JSONObject join = payload(messages.get(1));
        assertEquals("4", join.getString("code"));
        assertEquals(3, join.getJSONObject("data").getInt("status"));

        AppHarness.await(() -> app.activity.findViewById(R.id.qn_pc_rec_view) != null);
        PLVideoView viewer = app.activity.findViewById(R.id.qn_pc_rec_view);
        assertEquals(View.VISIBLE, viewer.getVisibility());
        AppHarness.await(viewer::isPlaying);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(broadcasts.get(broadcasts.size() - 1).getBooleanExtra("isPlay", false));
    }
}
