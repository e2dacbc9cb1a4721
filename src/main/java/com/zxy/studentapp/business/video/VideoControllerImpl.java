/*
 * Connects Cordova plugin commands to one lazily created VideoPlayerIJK view and relays the
 * player's events back to JavaScript. Each command posts its work to the activity's UI thread.
 * Only initUi and startup create the player, and the other commands return quietly while it is
 * still null. Player callbacks arrive through the ProgressListener methods and become numeric JSON
 * events on the stored callback, so setCallbackContext must have run for any event to reach the
 * page.
 */
package com.zxy.studentapp.business.video;

import android.content.res.Configuration;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zxy.video.VideoPlayerIJK;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;

public class VideoControllerImpl implements VideoController, VideoPlayerIJK.ProgressListener {

    /**
     * The single player shared by every command, created on the UI thread; release and onDestroy
     * in this class never set it back to null.
     */
    private VideoPlayerIJK videoPlayerIJK = null;

    /**
     * The kept-open channel for player events; while it is null, sendToJsMsg drops every event.
     */
    private CallbackContext callbackContext = null;

    @Override
    public void initUi(final CordovaInterface cordovaInterface, final CordovaArgs args, final CallbackContext callback) {
        cordovaInterface.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An existing player is reused, so calling this again only changes its layout.
                if (videoPlayerIJK == null) {
                    videoPlayerIJK = new VideoPlayerIJK(cordovaInterface.getActivity());
                    videoPlayerIJK.setProgressListener(VideoControllerImpl.this);
                }
                // The layout flag is inverted; a missing argument reads as false, so setLayout
                // receives true.
                videoPlayerIJK.setLayout(!args.optBoolean(0));

                callback.success();
            }
        });
    }

    @Override
    public void startPlay(CordovaInterface ci, final CordovaArgs args, CallbackContext callback) {
        // This check runs before the UI work is posted, so a call that arrives before initUi's
        // queued creation has run does nothing, and the callback is never answered.
        if (videoPlayerIJK == null) {
            return;
        }
        ci.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoJsonData data = null;
                try {
                    // Argument 0 is a JSON string whose start is in seconds, so "90" becomes a
                    // resume position of 90000 ms; any cast, parse or null failure resets the
                    // position to 0.
                    data = JSON.parseObject((String) args.get(0), VideoJsonData.class);
                    videoPlayerIJK.setLastPos(Long.parseLong(data.getStart()) * 1000);
                } catch (Exception e) {
                    videoPlayerIJK.setLastPos(0);
                    e.printStackTrace();
                }
                // If the JSON parsed but has no sources, the resume position is already set, yet
                // nothing plays.
                List<VideoJsonData.SourcesBean> sources = data == null ? null : data.getSources();
                if (sources == null || sources.size() <= 0) {
                    return;
                }
                // Only the first source's URL is played.
                String videoPath = sources.get(0).getSrc();

                videoPlayerIJK.setVisibility(View.VISIBLE);
                videoPlayerIJK.setVideoPath(videoPath, args.optString(1), args.optString(2), args.optString(3), data.getSize());
            }
        });
    }

    @Override
    public void startup(CordovaInterface cordovaInterface, final CordovaArgs args, CallbackContext callback) {
        cordovaInterface.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayerIJK == null) {
                    videoPlayerIJK = new VideoPlayerIJK(cordovaInterface.getActivity());
                    videoPlayerIJK.setProgressListener(VideoControllerImpl.this);
                }
                // Works like startPlay with every argument moved up one place: argument 0 is the
                // layout flag, 1 the JSON, and 2 to 4 the extra strings.
                videoPlayerIJK.setLayout(!args.optBoolean(0));
                VideoJsonData data = null;
                try {
                    data = JSON.parseObject((String) args.get(1), VideoJsonData.class);
                    videoPlayerIJK.setLastPos(Long.parseLong(data.getStart()) * 1000);
                } catch (Exception e) {
                    videoPlayerIJK.setLastPos(0);
                    e.printStackTrace();
                }
                List<VideoJsonData.SourcesBean> sources = data == null ? null : data.getSources();
                if (sources == null || sources.size() <= 0) {
                    return;
                }
                String videoPath = sources.get(0).getSrc();

                videoPlayerIJK.setVisibility(View.VISIBLE);
                videoPlayerIJK.setVideoPath(videoPath, args.optString(2), args.optString(3), args.optString(4), data.getSize());
            }
        });

    }

    @Override
    public void hideUi(CordovaInterface ci, CordovaArgs args, CallbackContext callback) {
        ci.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayerIJK == null) {
                    return;
                }
                // GONE hides the view without changing playback state.
                videoPlayerIJK.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showUi(CordovaInterface ci, CordovaArgs args, CallbackContext callback) {
        ci.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayerIJK == null) {
                    return;
                }
                videoPlayerIJK.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void release(CordovaInterface ci, CordovaArgs args, CallbackContext callback) {
        ci.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayerIJK == null) {
                    return;
                }
                // The view is hidden before STATE_STOP is sent, so the stopped player is no longer
                // visible.
                videoPlayerIJK.setVisibility(View.GONE);
                videoPlayerIJK.stateMachine(VideoPlayerIJK.STATE_STOP);
            }
        });
    }

    @Override
    public void curTime(CordovaInterface ci, CordovaArgs args, CallbackContext callback) {

    }

    @Override
    public void duration(CordovaInterface ci, CordovaArgs args, CallbackContext callback) {

    }

    @Override
    public void play(CordovaInterface ci, CordovaArgs args, CallbackContext callback) {
        ci.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayerIJK == null) {
                    return;
                }
                videoPlayerIJK.stateMachine(VideoPlayerIJK.STATE_PLAY);
            }
        });
    }

    @Override
    public void pause(CordovaInterface ci, CordovaArgs args, CallbackContext callback) {
        ci.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayerIJK == null) {
                    return;
                }
                videoPlayerIJK.stateMachine(VideoPlayerIJK.STATE_PAUSE);
            }
        });
    }

    @Override
    public void seekTo(CordovaInterface ci, final CordovaArgs args, CallbackContext callback) {
        ci.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayerIJK == null) {
                    return;
                }
                try {
                    // The seek target is a string of seconds, so "30" seeks to 30000 ms; bad input
                    // seeks to 0.
                    videoPlayerIJK.seekTo(Long.parseLong((String) args.get(0)) * 1000);
                } catch (Exception e) {
                    videoPlayerIJK.seekTo(0);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void wifiTip(CordovaInterface ci, CordovaArgs args, CallbackContext callback) {

    }

    @Override
    public void setCallbackContext(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    @Override
    public void onDestroy() {
        if (videoPlayerIJK != null) {
            // The field keeps its reference after release.
            videoPlayerIJK.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration change sends code 16, the same code as onPrepare.
        sendToJsMsg(16, "");
    }

    public void sendToJsMsg(int what, String data) {
        if (callbackContext != null) {
            // For example, what 22 with data "5000&60000" gives {"code":22,"data":"5000&60000"};
            // data is placed between quotes as it is.
            String json = "{\"code\":" + what + ",\"data\":\"" + data + "\"}";
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
            // Keeping the callback open lets one JavaScript callback receive a stream of events.
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);
        }
    }

    @Override
    public void onProgressCallback(long position, long duration) {
        // Position and duration are joined with "&" into a single string.
        sendToJsMsg(22, position + "&" + duration);
    }

    @Override
    public void onPrepare() {
        sendToJsMsg(16, "");
    }

    @Override
    public void onComplete() {
        sendToJsMsg(19, "");
    }

    /**
     * Codes in this class: 16 prepared, 17 paused, 18 play, 19 complete, 20 start, 21 playing, 22
     * progress, 23 full screen.
     */
    @Override
    public void onPause() {
        sendToJsMsg(17, "");
    }

    @Override
    public void onPlay() {
        sendToJsMsg(18, "");
    }

    @Override
    public void onPlaying() {
        sendToJsMsg(21, "");
    }

    @Override
    public void onStart() {
        sendToJsMsg(20, "");
    }

    @Override
    public void fullScreen() {
        sendToJsMsg(23, "");
    }
}
