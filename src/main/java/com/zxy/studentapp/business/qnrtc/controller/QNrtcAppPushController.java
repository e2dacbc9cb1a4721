/*
 * Builds the publishing side of a live room: the constructor configures and initializes a
 * QNRTCManager with front-camera video and the local preview view. Room events come back through
 * PublishRoomImpl, which is given this controller. The expected order is start to join, then
 * onJoinedRoom to publish, then onPublishSuc to set the merge layout and mark the view published.
 * The manager lives until onDestory destroys it.
 */
package com.zxy.studentapp.business.qnrtc.controller;

import android.content.Context;

import com.qiniu.droid.rtc.QNLocalSurfaceView;
import com.qiniu.droid.rtc.QNRTCManager;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNVideoFormat;
import com.zhixueyun.commonlib.utils.PhoneUtils;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.qnrtc.Constants;
import com.zxy.studentapp.business.qnrtc.imlp.ControllerViewImpl;
import com.zxy.studentapp.business.qnrtc.imlp.PublishRoomImpl;
import com.zxy.studentapp.business.qnrtc.imlp.SwitchCameraImpl;
import com.zxy.studentapp.common.utils.ToastUtils;

public class QNrtcAppPushController {
    /**
     * Initialization happens in this order: build the setting, attach the room listener, then
     * initialize. setLocalWindow comes after initialize, so the manager is set up before it gets a
     * preview target.
     */
    public QNrtcAppPushController(Context context, QNLocalSurfaceView localView, ControllerViewImpl controllerView) {
        this.controllerView=controllerView;
        this.context=context;
        //初始化设置
        PhoneUtils.getScreenWidth(context).intValue();
        PhoneUtils.getScreenHeight(context).intValue();
        QNRTCSetting setting = new QNRTCSetting();

        setting.setVideoEnabled(true) // 视频通话
                .setCameraID(QNRTCSetting.CAMERA_FACING_ID.FRONT) // 前置摄像头采集
                .setHWCodecEnabled(true)  // 启用硬件编解码
                .setScreenCaptureEnabled(false)  // 关闭屏幕采集
                .setVideoPreviewFormat(new QNVideoFormat(1280, 720, Constants.DEFAULT_FPS[3])) // 自定义视频采集分辨率
                .setVideoEncodeFormat(new QNVideoFormat(1280, 720, Constants.DEFAULT_FPS[3])); // 自定义视频编码分辨率
        // Index 3 of the bitrate table sets the target video bitrate and also the upper bound of
        // the range, with a floor of 0. Preview and encode use the same 1280x720 size and the FPS
        // entry at index 3.
        int bitrate = Constants.DEFAULT_BITRATE[3];
        setting.setAudioBitrate(64_000);  // 设置音频码率
        setting.setVideoBitrate(bitrate); // 设置视频码率
        setting.setBitrateRange(0, bitrate); // 设置码率范围

        //初始化对象
        mRTCManager = new QNRTCManager();
        //添加roomevent
        PublishRoomImpl publishRoom=new PublishRoomImpl(this);
        // The listener is handed this controller, which gives it the callback surface for
        // onJoinedRoom, onPublishSuc and the remote user methods below.
        mRTCManager.setRoomEventListener(publishRoom);

        //初始化RTCmanager
        mRTCManager.initialize(context, setting);
        //设置本地预览
        mRTCManager.setLocalWindow(localView);

    }
    //开始连接房间
    public void start(String roomToken,String usrId){
        mRTCManager.joinRoom(roomToken);
        // The id is kept for onPublishSuc, so start must run before a publish succeeds or the
        // layout gets a null user id.
        mUserId=usrId;

    }
    //连接房间
    public void onJoinedRoom() {
        mRTCManager.publish();
        // The view is marked unpublished while publish is pending; onPublishSuc sets it to true.
        controllerView.setPublished(false);
    }
    //发布成功
    public void onPublishSuc(){
        // The local user fills the whole merged stream, placed at 0,0 with z-order 0 and the
        // configured streaming width and height.
        mRTCManager.setMergeStreamLayout(mUserId, 0, 0, 0, Constants.STREAMING_WIDTH, Constants.STREAMING_HEIGHT);
        controllerView.publishSuc();
        ToastUtils.showInMainThread(context.getResources().getString(R.string.qn_publish_suc),context);
        controllerView.setPublished(true);
    }
    //销毁
    public void onDestory() {
        mRTCManager.destroy();
    }
    //切换摄像头
    public void changeCamera(){
        mRTCManager.switchCamera(new SwitchCameraImpl());
    }
    //停止发布
    public void stopPublish(){
        mRTCManager.unpublish();
    }

    //重新发布
    public void rePublish(){
        mRTCManager.publish();
    }
    //远端用户退出
    public void onRemoteUserLeaved(String userId) {
        // The leave count is the manager's user list size as is. onRemoteUserJoined adds one to
        // the size instead.
        controllerView.onRemoteUserLeaved(userId,mRTCManager.getUserList().size());
    }
     //远端用户连接
    public void onRemoteUserJoined(String userId) {
        controllerView.onRemoteUserJoined(userId,mRTCManager.getUserList().size()+1);
    }




    private String mUserId;
    private boolean isPublished;
    private ControllerViewImpl controllerView;
    /**
     * Created once in the constructor. After onDestory has called destroy, no other method here
     * should run.
     */
    private final QNRTCManager mRTCManager;
    private Context context;



}
