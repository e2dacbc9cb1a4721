// Stand-in for the PLDroid player (a renderer, not rebuilt here): a plain view that keeps the player's state and
// logs what it would play; it decodes and draws nothing.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;

public class PLVideoView extends FrameLayout {
    private static final String TAG = "PLVideoView";
    private final View surfaceView;
    private String videoPath;
    private boolean playing;
    private PLOnErrorListener errorListener;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new View(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getSurfaceView() {
        return surfaceView;
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setAVOptions(AVOptions options) {
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public void start() {
        // Only a null or empty path reaches the error listener; any other path counts as playing.
        if (videoPath == null || videoPath.isEmpty()) {
            if (errorListener != null) {
                errorListener.onError(PLOnErrorListener.ERROR_CODE_NO_PATH);
            }
            return;
        }
        // Only sets a flag and logs, whereas the PLDroid player decodes and draws the video.
        playing = true;
        Log.i(TAG, "playing " + videoPath);
    }

    public void pause() {
        playing = false;
        Log.i(TAG, "paused " + videoPath);
    }

    public void stopPlayback() {
        playing = false;
        Log.i(TAG, "stopped " + videoPath);
    }

    public boolean isPlaying() {
        return playing;
    }
}
