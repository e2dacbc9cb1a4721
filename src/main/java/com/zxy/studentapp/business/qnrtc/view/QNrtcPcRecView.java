/*
 * Plays a PC-side live stream in a video view that is added to the host activity over its content,
 * with an overlay of controls and a stopped-state cover. The constructor builds the player hidden,
 * sizes it for portrait, and attaches the control overlay as a child, so the overlay moves and
 * resizes with the player. start(join, detail) makes it visible, starts a QNrtcRecController with
 * the RTMP URL and token, loads the cover image, and picks the video or the stopped overlay from
 * the join status. onRemotePublished and onRemoteUnpublished switch between those two states on
 * the view's thread. The full-screen button only requests a new orientation; the host must forward
 * onConfigurationChanged for the layout to switch. isInit is shared between start and the info
 * listener.
 */
package com.zxy.studentapp.business.qnrtc.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoView;
import com.squareup.picasso.Picasso;
import com.zhixueyun.commonlib.utils.PhoneUtils;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.qnrtc.bean.JoinInfoBean;
import com.zxy.studentapp.business.qnrtc.bean.LiveDetailBean;
import com.zxy.studentapp.business.qnrtc.controller.QNrtcRecController;
import com.zxy.studentapp.business.qnrtc.imlp.QNrecConImpl;

public class QNrtcPcRecView implements View.OnClickListener, QNrecConImpl {
    /**
     * Portrait layout; landLayoutParams replaces it while the configuration is landscape.
     */
    private final LayoutParams normalLayoutParams;
    private final LayoutParams landLayoutParams;
    private final PLVideoView plVideoView;
    private ImageView qnrtcstopimg;
    private TextView pcstoptv;
    private final QNrtcRecController qNrtcRecController;
    private final ImageView playbtn;
    private final TextView timetv;
    private final ImageView fullscreen;
    private final ImageView mutebtn;
    private Activity rootActivity;
    /**
     * Lets the info listener show the stopped overlay at most once per start call; start sets it
     * back to false.
     */
    private boolean isInit = false;
    public QNrtcPcRecView(Activity rootActivity) {
        this.rootActivity = rootActivity;
        plVideoView = new PLVideoView(this.rootActivity);
        // Alpha 0 makes the player background fully transparent.
        plVideoView.setBackgroundColor(Color.argb(0, 255, 255, 255));
        plVideoView.setId(R.id.qn_pc_rec_view);
        final float scale = this.rootActivity.getResources().getDisplayMetrics().density;
        // Height is screen width / 5 * 3 in integer math, e.g. a width of 1082 gives 216 * 3 = 648
        // px.
        normalLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, PhoneUtils.getScreenWidth(rootActivity) / 5 * 3);
        // Converts 40 dp to px with rounding, e.g. density 2.75 gives 110 + 0.5, which is
        // truncated to 110.
        int px = (int) (scale * 40 + 0.5f);
        normalLayoutParams.topMargin = px;
        landLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.rootActivity.addContentView(plVideoView, normalLayoutParams);
        View rootview = LayoutInflater.from(rootActivity).inflate(R.layout.qnrtc_pc_rec_con_view, null);
        qnrtcstopimg = rootview.findViewById(R.id.qnrtc_stop_img);
        pcstoptv = rootview.findViewById(R.id.pc_stop_tv);
        mutebtn = rootview.findViewById(R.id.mute_btn);
        fullscreen = rootview.findViewById(R.id.full_screen);
        timetv = rootview.findViewById(R.id.time_tv);
        playbtn = rootview.findViewById(R.id.play_btn);
        mutebtn.setOnClickListener(this);
        fullscreen.setOnClickListener(this);
        // Clicks on the overlay root also reach onClick; any id not in the switch has no effect.
        rootview.setOnClickListener(this);
        playbtn.setOnClickListener(this);
        plVideoView.addView(rootview);
        // Stays hidden until start is called; hideView hides it again.
        plVideoView.setVisibility(View.GONE);
        qNrtcRecController = new QNrtcRecController(rootActivity, this);
        plVideoView.setDisplayAspectRatio(2);
        AVOptions options = new AVOptions();
        options.setInteger(AVOptions.KEY_MEDIACODEC, 2);
        plVideoView.setAVOptions(options);
        // The overlay is shown only for info code 20001 when time / 1000 is below 100, and only
        // once until the next start. For example, 45000 gives 45 and triggers it, while 120000
        // gives 120 and is ignored.
        plVideoView.setOnInfoListener((what, time) -> {
            if (what == 20001) {
                Log.i("plVideoView",time+"");
                if(time/1000<100){
                    if(isInit){
                        return;
                    }
                    isInit =true;
                    this.onRemoteUnpublished("");
                }
            }
        });
    }


    /**
     * Both beans must be non-null, because their getters are called without checks.
     */
    public void start(JoinInfoBean joinInfoBean, LiveDetailBean liveDetailBean) {
        if (plVideoView == null) {
            return;
        }
        // Re-arms the one-shot info listener check for this session.
        isInit =false;
        plVideoView.setVisibility(View.VISIBLE);
        qNrtcRecController.start(joinInfoBean.getRtmpPlayUrl(), joinInfoBean.getQiniuyunToken());


        // The same image serves as placeholder and error fallback, so the cover area is never
        // empty while the cover loads or when it fails.
        Drawable drawable = rootActivity.getResources().getDrawable(R.drawable.live_video_no_data);

        Picasso.with(this.rootActivity)
                .load(liveDetailBean.getCover())
                .config(Bitmap.Config.ARGB_8888)
                .error(drawable)
                .placeholder(drawable)
                .into(qnrtcstopimg);

        // Status 4 shows the stopped overlay and any other status shows the video. Both calls
        // ignore their id and flag arguments.
        if(joinInfoBean.getStatus()==4){
            onRemoteUnpublished("");
        }else {
            onRemotePublished("",false,false);
        }
    }

    /**
     * Swaps the play button image before pausing; play does the reverse, and the play button picks
     * between the two by isPlaying.
     */
    public void pause() {
        if (plVideoView == null) {
            return;
        }
        playbtn.setImageResource(R.drawable.qnrtc_bofang);
        plVideoView.pause();
    }

    public void play() {
        if (plVideoView == null) {
            return;
        }
        playbtn.setImageResource(R.drawable.qnrtc_stop);
        plVideoView.start();
    }


    /**
     * Stops playback and hides the player; a later start makes it visible again.
     */
    public void hideView(){
        if (plVideoView != null) {
            plVideoView.stopPlayback();
            plVideoView.setVisibility(View.GONE);
        }
    }
    /**
     * Hides the player first, then releases the controller.
     */
    public void release() {
        hideView();
        if (qNrtcRecController != null) {
            qNrtcRecController.release();
        }
    }

    /**
     * Forwards host lifecycle events to the controller; the host must call these.
     */
    protected void onResume() {
        if (qNrtcRecController != null) {
            qNrtcRecController.onResume();
        }
    }

    protected void onPause() {
        if (qNrtcRecController != null) {
            qNrtcRecController.onPause();
        }
    }

    /**
     * The host must call this on configuration changes. Landscape applies the full-size params and
     * the cancel icon. Any other orientation restores the portrait params and icon and sets the
     * status bar dark mode with a white colour.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (plVideoView == null) {
            return;
        }
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
            plVideoView.setLayoutParams(landLayoutParams);
            fullscreen.setImageResource(R.drawable.qnrtc_cancel_full_screen);
        }else{
            plVideoView.setLayoutParams(normalLayoutParams);
            fullscreen.setImageResource(R.drawable.qnrtc_quanping);
            PhoneUtils.setMiuiStatusBarDarkMode(rootActivity, true, "#ffffff");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mute_btn:
                break;
            case R.id.full_screen:
             // Only requests the opposite orientation; the layout change happens when
             // onConfigurationChanged receives the new configuration.
             if(rootActivity.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
                 rootActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
             }else{
                 rootActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
             }
                break;
            case R.id.play_btn:
             // Goes through pause and play rather than the player directly, so the button image
             // matches the state.
             if(plVideoView.isPlaying()){
                 pause();
             }else {
                 play();
             }
                break;
        }
    }


    @Override
    public PLVideoView getPLVideoView() {
        return plVideoView;
    }

    @Override
    public void start() {
       // Routed through play so the play button image is updated along with playback.
       play();
    }

    @Override
    public void onRemotePublished(String remoteUserId, boolean audio, boolean video) {
        // Posting runs the change on the view's UI thread even when the callback arrives from
        // elsewhere. INVISIBLE hides the overlay but keeps its layout space.
        plVideoView.post(()->{
            plVideoView.getSurfaceView().setVisibility(View.VISIBLE);
            plVideoView.start();
            pcstoptv.setVisibility(View.INVISIBLE);
            qnrtcstopimg.setVisibility(View.INVISIBLE);
        });

    }

    @Override
    public void onRemoteUnpublished(String remoteUserId) {
        // Only hides the video surface and shows the stop text and cover; playback itself is not
        // paused here.
        plVideoView.post(()->{
            plVideoView.getSurfaceView().setVisibility(View.INVISIBLE);
            pcstoptv.setVisibility(View.VISIBLE);
            qnrtcstopimg.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void remoteVideoOption(boolean videoEnable) {
        // videoEnable true shows the video, and false shows the stopped overlay.
        if(videoEnable){
            onRemotePublished("",false,false);
        }else{
            onRemoteUnpublished("");
        }
    }

    /**
     * The join and leave callbacks and the ones below do nothing in this view.
     */
    @Override
    public void onRemoteUserJoined(String remoteUserId, int size) {

    }

    @Override
    public void onRemoteUserLeaved(String remoteUserId, int size) {

    }

    @Override
    public void remoteAudioOption(boolean audioEnable) {

    }

    @Override
    public void resizeWH() {

    }
}
