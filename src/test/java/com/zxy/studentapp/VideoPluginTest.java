/*
 * Calls VideoPlugin actions through app.exec and checks the VideoPlayerIJK view, the MediaPlayer
 * behind it and the event codes sent back to JS. Robolectric's ShadowMediaPlayer plays SRC, and
 * the main looper's clock is advanced by hand so that preparation, progress and completion happen
 * on cue. exec keeps only the latest call's callback, and events turns that callback's messages
 * into a comma-joined list of codes. player, media and display reach the view and the private
 * player fields by looking them up in the content view or through reflection.
 */
package com.zxy.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.zxy.video.VideoPlayerIJK;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoPluginTest {
    private static final String SRC = "http://127.0.0.1/v.mp4";
    private final AppHarness app = new AppHarness();
    private String cb;

    {
        // MediaInfo(60000, 100) gives SRC a 60 s duration and a 100 ms preparation delay; the
        // tests therefore idle 100 ms before they expect playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SRC), new MediaInfo(60000, 100));
    }

    private static String video(String start, String sources) {
        return "{\"start\":\"" + start + "\",\"sources\":" + sources + ",\"size\":\"100\"}";
    }

    private static String video(String start) {
        return video(start, "[{\"src\":\"" + SRC + "\"}]");
    }

    /** Runs a plugin action; its callback becomes the one events go to. */
    private void exec(String action, Object... args) {
        // Each call replaces cb, so events() and app.messages(cb) see only what this action's
        // callback received; idle(0) runs the tasks already due without moving the clock.
        cb = app.exec("VideoPlugin", action, args);
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The event codes sent so far on the latest call's (kept) callback, e.g. "16,20". */
    private String events() {
        List<String> codes = new ArrayList<>();
        for (String m : app.messages(cb)) {
            // The greedy .* makes $1 the last "code" number in a message, e.g. {"code":22,...}
            // gives "22"; a message without "code" is kept whole.
            codes.add(m.replaceAll(".*\"code\":(\\d+).*", "$1"));
        }
        return String.join(",", codes);
    }

    private VideoPlayerIJK player() {
        ViewGroup content = app.activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Null until initUi has added a player to the content view.
            if (content.getChildAt(i) instanceof VideoPlayerIJK) {
                return (VideoPlayerIJK) content.getChildAt(i);
            }
        }
        return null;
    }

    private MediaPlayer media() throws Exception {
        // Reads VideoPlayerIJK's private mediaPlayer; it is null after release.
        Field f = VideoPlayerIJK.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(player());
    }

    /** The holder that the MediaPlayer draws on. */
    private Object display() throws Exception {
        // The holder last given to MediaPlayer.setDisplay, or null once it is cleared.
        Field f = MediaPlayer.class.getDeclaredField("mSurfaceHolder");
        f.setAccessible(true);
        return f.get(media());
    }

    @Test
    public void startupPlaysFromStartAndReportsEvents() throws Exception {
        exec("initUi", false);
        exec("startup", false, video("5"), "a", "b", "c");
        assertEquals(View.VISIBLE, player().getVisibility());
        idle(100);
        // Codes 16 and 20 come first once the source is prepared; the position shows playback
        // jumped to start=5 s.
        assertTrue(events().startsWith("16,20,"));
        assertEquals(5000, media().getCurrentPosition());
        assertTrue(media().isPlaying());
        idle(1000);
        assertTrue(events().endsWith(",22"));
        // After 1 s more of playback the progress event carries "position&duration" in ms: 5000 +
        // 1000 gives "6000&60000".
        assertTrue(app.messages(cb).get(app.messages(cb).size() - 1).contains("\"6000&60000\""));
        idle(60000);
        assertTrue(events().endsWith(",19"));
        SurfaceView view = (SurfaceView) player().getChildAt(0);
        SurfaceHolder holder = view.getHolder();
        SurfaceHolder.Callback surface = shadowOf(view).getFakeSurfaceHolder().getCallbacks().iterator().next();
        // The surface callback is fired by hand because no real surface is created here; it
        // attaches the holder to the player.
        surface.surfaceCreated(holder);
        assertSame(holder, display());

        exec("startPlay", video("2"), "a", "b", "c");
        idle(100);
        // A second startPlay keeps the same holder attached, and destroying the surface detaches
        // it.
        assertSame(holder, display());
        surface.surfaceDestroyed(holder);
        assertNull(display());
        assertTrue(events().startsWith("16,20,"));
        assertEquals(2000, media().getCurrentPosition());
    }

    @Test
    public void controlsActOnThePlayer() throws Exception {
        exec("initUi", false);
        exec("startPlay", video("0"), "a", "b", "c");
        idle(100);
        exec("pause");
        assertFalse(media().isPlaying());
        // Pause sends only 17; play then sends 18 followed by a progress 22.
        assertEquals("17", events());
        exec("play");
        assertTrue(media().isPlaying());
        assertEquals("18,22", events());
        exec("seekTo", "30");
        // seekTo takes seconds: "30" becomes 30000 ms.
        assertEquals(30000, media().getCurrentPosition());
        assertTrue(events().startsWith("21"));
        exec("hideUi");
        assertEquals(View.GONE, player().getVisibility());
        exec("showUi");
        assertEquals(View.VISIBLE, player().getVisibility());
        // The player's second child is clicked, which sends 23.
        player().getChildAt(1).performClick();
        assertEquals("23", events());
        app.controller.configurationChange(new Configuration());
        assertTrue(events().endsWith("16"));

        MediaPlayer playing = media();
        exec("release");
        assertEquals(View.GONE, player().getVisibility());
        assertNull(media());
        // Release hides the view, drops the field and ends the old MediaPlayer; the activity going
        // through pause, stop and destroy ends it as well.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        exec("startPlay", video("0"), "a", "b", "c");
        idle(100);
        playing = media();
        app.controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    @Test
    public void noSourcesOrBadJsonPlaysNothingAndABadStartPlaysFromZero() throws Exception {
        // With no player yet, seekTo sends nothing.
        exec("seekTo", "30");  // before any player
        assertTrue(app.messages(cb).isEmpty());
        exec("initUi", false);
        exec("startPlay", "not json", "a", "b", "c");
        assertTrue(app.messages(cb).isEmpty());
        // startup with only one argument sends nothing either.
        exec("startup", false);
        assertTrue(app.messages(cb).isEmpty());
        exec("startPlay", video("5", "[]"), "a", "b", "c");
        idle(100);
        // An empty sources array leaves the player hidden, creates no MediaPlayer and sends no
        // events.
        assertEquals(View.GONE, player().getVisibility());
        assertNull(media());
        assertEquals("", events());

        exec("startPlay", video("later"), "a", "b", "c");
        idle(100);
        assertTrue(events().startsWith("16,20"));
        // A start that is not a number plays from 0.
        assertEquals(0, media().getCurrentPosition());
    }
}
