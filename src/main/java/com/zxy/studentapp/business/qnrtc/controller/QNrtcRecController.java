/*
 * Controls the viewing side of a live room. start joins the room with audio and video capture
 * turned off, sets the player's path and error listener, and then joins. Room events reach this
 * controller through QNRoomEventImpl, and the onRemote methods pass them on to the QNrecConImpl
 * view. The isJoin flag lets release destroy the manager once.
 */
package com.zxy.studentapp.business.qnrtc.controller;

import android.app.Activity;

import com.qiniu.droid.rtc.QNRTCManager;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.zxy.studentapp.business.qnrtc.imlp.QNErrorImpl;
import com.zxy.studentapp.business.qnrtc.imlp.QNInfoImpl;
import com.zxy.studentapp.business.qnrtc.imlp.QNRoomEventImpl;
import com.zxy.studentapp.business.qnrtc.imlp.QNrecConImpl;
import com.zxy.studentapp.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class QNrtcRecController {
    /**
     * The room event listener is built here with this controller, the activity and the view's
     * player, so it exists before start registers it.
     */
    public QNrtcRecController(Activity activity, QNrecConImpl qNrecCon) {
       this.activity = activity;
       this.qNrecCon=qNrecCon;
       qnError=new QNErrorImpl();
       qnInfo=new QNInfoImpl();
       qnRoomEvent=new QNRoomEventImpl(this,activity,qNrecCon.getPLVideoView());
    }
    //开始连接房间
    public void start(String videoPath,String roomToken){
        // Set first so that release destroys the manager created just below, even if joinRoom
        // never reports back.
        isJoin=true;
        final QNRTCSetting setting = new QNRTCSetting();
        //拉流模式，关闭音视频采集
        setting.setVideoEnabled(false);
        setting.setAudioEnabled(false);
        mRTCManager = new QNRTCManager();
        mRTCManager.setRoomEventListener(qnRoomEvent);
        mRTCManager.initialize(activity, setting);


        mMergeStreamPosition = new String[9];

        mUserList = new ArrayList<>();
        // The player gets its path here but starts only in onJoinRoom, and only once the room has
        // a publisher.
        qNrecCon.getPLVideoView().setVideoPath(videoPath);
        qNrecCon.getPLVideoView().setOnErrorListener(qnError);
        mRTCManager.joinRoom(roomToken);
    }
    //获取观看连接房间
    public void onJoinRoom() {

        // Replaces the list with the users publishing at join time; with zero publishers the
        // player is not started.
        mUserList = mRTCManager.getPublishingUserList();
        if (mUserList.size()==0){
            ToastUtils.showInMainThread("找不到会议直播，请确认该房间是否有其他用户发布流。",activity);
        }else {
            qNrecCon.getPLVideoView().start();
            qNrecCon.resizeWH();
            // Joining with an empty user id refreshes the view's user count after playback starts.
            onRemoteUserJoined("");
        }
    }

    //获取观看退出房间
    public void release() {
        // Repeated calls are harmless: after the first call isJoin is false, and a call before
        // start does nothing.
        if (isJoin) {
            mRTCManager.destroy();
        }
        isJoin = false;
    }

    //销毁
    public void onDestory() {
        release();
    }

    //远端用户连接
    public void onRemoteUserJoined(String userId) {
        qNrecCon.onRemoteUserJoined(userId,mRTCManager.getUserList().size());
    }

    //远端用户退出
    public void onRemoteUserLeaved(String userId) {
        qNrecCon.onRemoteUserLeaved(userId,mRTCManager.getUserList().size());
    }

    public void onRemotePublished(String remoteUserId, boolean isAudio, boolean isVideo) {
        qNrecCon.onRemotePublished(remoteUserId,isAudio,isVideo);
    }

    public void onRemoteUnpublished(String remoteUserId) {
        qNrecCon.onRemoteUnpublished(remoteUserId);
        mRTCManager.getRoomState();
    }
    public void remoteAudioOption(boolean isEnable) {
        qNrecCon.remoteAudioOption(isEnable);
    }


    /**
     *  远端回放:显示窗口
     */

    public void remoteVideoOption(boolean enable) {
        qNrecCon.remoteVideoOption(enable);
    }

    /**
     *   生命周期
     */
    public void onPause(){
    }
    public void onResume(){
    }

    private QNRTCManager mRTCManager;

    private List<String> mUserList;
    private final QNErrorImpl qnError;
    private final QNInfoImpl qnInfo;
    private final QNRoomEventImpl qnRoomEvent;
    private String []mMergeStreamPosition;
    private boolean isJoin=false;
    private Activity activity;
    private QNrecConImpl qNrecCon;
    private static final String TAG = "QNrtcRecController";
}
