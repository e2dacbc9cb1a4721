/*
 * Shows an app-side live stream in the host activity, with a publish and chat control view laid
 * over it. The constructor inflates the layout and reads the "joinbean" extra from the activity's
 * intent. It builds a QNPublishConView on the con_place container and starts a QNrtcRecController
 * with the join info's RTMP play URL and token. The controller holds this object as its
 * QNrecConImpl and can reach the player through getPLVideoView and start. onDestory tears down the
 * player, the controller and the control view, in that order.
 */
package com.zxy.studentapp.business.qnrtc.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoView;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.qnrtc.bean.ChatBean;
import com.zxy.studentapp.business.qnrtc.bean.JoinInfoBean;
import com.zxy.studentapp.business.qnrtc.controller.QNrtcRecController;
import com.zxy.studentapp.business.qnrtc.imlp.ControllerViewImpl;
import com.zxy.studentapp.business.qnrtc.imlp.QNrecConImpl;

import java.util.ArrayList;

//app直播

public class QNrtcAppRecView implements ControllerViewImpl, QNrecConImpl {
    private final QNrtcRecController qNrtcRecController;
    private final QNPublishConView qnPublishConView;
    private PLVideoView localplayview;
    private  RelativeLayout conplace;
    /**
     * The chat list is handed to QNPublishConView in the constructor, which receives this same
     * list object.
     */
    private ArrayList<ChatBean> chatBeans=new ArrayList<>();
    public QNrtcAppRecView(Activity activity) {
        View rootview= LayoutInflater.from(activity).inflate(R.layout.qnrtc_app_rec_layout,null);
        conplace=rootview.findViewById(R.id.con_place);
        localplayview=rootview.findViewById(R.id.local_play_view);
        // The activity must be started with a "joinbean" extra, because the controller start call
        // below reads the bean without a null check.
        JoinInfoBean joinInfoBean=activity.getIntent().getParcelableExtra("joinbean");
        activity.addContentView(rootview,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The control view is built on con_place, which has just been found in the inflated root,
        // and it gets this object as its ControllerViewImpl.
        qnPublishConView=new QNPublishConView(this,conplace,activity,chatBeans);
        qnPublishConView.setTextInfo();
        qnPublishConView.setVisiWithType(false);
        qNrtcRecController=new QNrtcRecController(activity,this);
        // The controller is started before the AVOptions below are applied to the player.
        qNrtcRecController.start(joinInfoBean.getRtmpPlayUrl(),joinInfoBean.getQiniuyunToken());
        localplayview.setDisplayAspectRatio(2);
        AVOptions options = new AVOptions();
        options.setInteger(AVOptions.KEY_MEDIACODEC, 2);
        localplayview.setAVOptions(options);
    }

    /**
     * Playback is stopped first, then the controller and the control view are torn down.
     */
    public void onDestory(){
        if(localplayview!=null){
            localplayview.stopPlayback();
        }
        if(qNrtcRecController!=null){
            qNrtcRecController.onDestory();
        }
        if(qnPublishConView!=null){
            qnPublishConView.onDestory();
        }
    }


    @Override
    public PLVideoView getPLVideoView() {
        return localplayview;
    }

    @Override
    public void start() {
        // Starts the player found in the constructor; a play URL is not set here.
        localplayview.start();
    }


    /**
     * This callback and the ones below do nothing in this view; only getPLVideoView and start act.
     */
    @Override
    public void changeCamera() {

    }


    @Override
    public void onRemotePublished(String remoteUserId, boolean audio, boolean video) {

    }

    @Override
    public void onRemoteUnpublished(String remoteUserId) {

    }

    @Override
    public void onRemoteUserJoined(String remoteUserId, int size) {

    }

    @Override
    public void onRemoteUserLeaved(String remoteUserId, int size) {

    }

    @Override
    public void setPublished(boolean published) {

    }

    @Override
    public void rePublish() {

    }

    @Override
    public void publishSuc() {

    }

    @Override
    public void stopPublish() {

    }

    @Override
    public void remoteAudioOption(boolean audioEnable) {

    }

    @Override
    public void remoteVideoOption(boolean videoEnable) {

    }

    @Override
    public void resizeWH() {

    }
}
