/*
 * Plays a video path with MediaPlayer on a SurfaceView inside a black frame, which the constructor
 * adds hidden on top of the activity's content, with a full-screen button in the bottom end
 * corner. setVideoPath releases any earlier player and starts asynchronous preparation; the
 * prepared listener seeks to lastPos, starts playback and posts progressTask, which reports
 * position and duration each second while playing. stateMachine, seekTo and release act on that
 * same player, and the prepared flag gates the calls that need a prepared player.
 * setProgressListener must come before setVideoPath or any button click, because the callbacks
 * call the listener without a null check.
 */
package com.zxy.video;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zhixueyun.commonlib.utils.LogUtils;
import com.zhixueyun.commonlib.utils.PhoneUtils;
import com.zxy.studentapp.R;

/**
 * A video view over the activity's content, playing on android.media.MediaPlayer, which draws on a
 * SurfaceView under the full-screen button. Once prepared it seeks to the last position and starts;
 * while playing it reports the progress every second.
 */
public class VideoPlayerIJK extends FrameLayout {

    public interface ProgressListener {
        void onProgressCallback(long position, long duration);

        void onPrepare();

        void onComplete();

        void onPause();

        void onPlay();

        void onPlaying();

        void onStart();

        void fullScreen();
    }

    /**
     * These are the only values stateMachine acts on; any other value does nothing.
     */
    public static final int STATE_PAUSE = 1;
    public static final int STATE_PLAY = 2;
    public static final int STATE_STOP = 7;
    /**
     * Delay in milliseconds between two progress reports.
     */
    private static final long PROGRESS_INTERVAL = 1000;
    private static final String TAG = "VideoPlayerIJK";

    private final Activity activity;
    private final SurfaceHolder surfaceHolder;
    /**
     * Lets setVideoPath attach a new player to an existing surface at once; if the surface does
     * not exist yet, the surfaceCreated callback attaches it later.
     */
    private boolean surfaceCreated;
    private MediaPlayer mediaPlayer;
    /**
     * Set only in the prepared listener and cleared by releasePlayer. Pause, play, seek and
     * progress reports do nothing while it is false, because MediaPlayer does not allow those
     * calls before it is prepared.
     */
    private boolean prepared;
    /**
     * Start offset in milliseconds, applied at each preparation; nothing here resets it, so a
     * later setVideoPath also starts there unless setLastPos is called again.
     */
    private long lastPos;
    private ProgressListener progressListener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task reschedules itself only while the player is prepared and playing, so pause,
            // completion or release ends the loop, and each start posts it again.
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                progressListener.onProgressCallback(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public VideoPlayerIJK(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.BLACK);
        SurfaceView surface = new SurfaceView(activity);
        surfaceHolder = surface.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceCreated = true;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceCreated = false;
                // Detaching the display when the surface goes keeps the player from drawing into a
                // destroyed surface; surfaceCreated attaches it again.
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ImageView fullScreenBtn = new ImageView(activity);
        fullScreenBtn.setImageResource(R.drawable.video_full_screen);
        // The button only notifies the listener; this view changes size only through setLayout.
        fullScreenBtn.setOnClickListener(v -> progressListener.fullScreen());
        addView(fullScreenBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // Starts hidden, and nothing in this class makes it visible again.
        setVisibility(GONE);
        // Added over the activity's content with the portrait size, so it sits across the top of
        // the screen.
        activity.addContentView(this, portraitParams());
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * True: the box across the top, 16:9 of the screen width; false: the whole screen.
     */
    public void setLayout(boolean portrait) {
        setLayoutParams(portrait ? portraitParams() : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private FrameLayout.LayoutParams portraitParams() {
        // The height uses integer arithmetic: on a 1080-pixel-wide screen, 1080 * 9 = 9720, and
        // 9720 / 16 = 607.5, truncated to 607.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.getScreenWidth(activity) * 9 / 16);
    }

    public void setLastPos(long lastPos) {
        this.lastPos = lastPos;
    }

    /**
     * Plays path from the last position. The other values come from JS with the video and are not
     * needed to play it.
     */
    public void setVideoPath(String path, String title, String id, String extra, String size) {
        // Releasing first keeps a single player alive and makes prepared start false for the new
        // one.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        if (surfaceCreated) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            progressListener.onPrepare();
            // A lastPos of 0 skips the seek; otherwise seeking before start makes playback begin
            // at the saved position.
            if (lastPos > 0) {
                mp.seekTo((int) lastPos);
            }
            mp.start();
            progressListener.onStart();
            post(progressTask);
        });
        // Reports playing only when a seek ends while the player runs, for example a seekTo from
        // the JS side during playback.
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (mp.isPlaying()) {
                progressListener.onPlaying();
            }
        });
        // Ends the progress loop at the end of the video; prepared stays true, so a later state 2
        // starts playback again.
        mediaPlayer.setOnCompletionListener(mp -> {
            removeCallbacks(progressTask);
            progressListener.onComplete();
        });
        try {
            mediaPlayer.setDataSource(path);
            // prepareAsync returns at once and the rest happens in the prepared listener; a
            // failure in either call is only logged, which leaves the player unprepared so later
            // state and seek calls do nothing.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.d(TAG, "cannot play " + path + ": " + e);
        }
    }

    /**
     * 1 pauses, 2 plays, 7 stops.
     */
    public void stateMachine(int state) {
        // Stop releases the player completely, so playing again needs a new setVideoPath.
        if (state == STATE_STOP) {
            releasePlayer();
            return;
        }
        if (mediaPlayer == null || !prepared) {
            return;
        }
        // The isPlaying checks turn a repeated pause or play into a no-op, so the listener is not
        // notified twice and no second progress loop is posted.
        if (state == STATE_PAUSE && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            removeCallbacks(progressTask);
            progressListener.onPause();
        } else if (state == STATE_PLAY && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            progressListener.onPlay();
            post(progressTask);
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public void release() {
        releasePlayer();
    }

    /**
     * The loop is cancelled and prepared cleared before the player is released, so a queued
     * progress report cannot query a released player.
     */
    private void releasePlayer() {
        removeCallbacks(progressTask);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
