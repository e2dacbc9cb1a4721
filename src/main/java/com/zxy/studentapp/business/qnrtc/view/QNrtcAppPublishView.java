/*
 * Publisher screen that adds the push layout to the activity, connects the local camera surface to
 * a QNrtcAppPushController and places a QNPublishConView in publisher mode inside con_place. It
 * implements ControllerViewImpl so that overlay clicks come back here. rePublish starts pushing
 * with the Qiniu token and uid, publishSuc reports status "3" and starts the overlay timer, and
 * stopPublish stops the push and reports status "4". setPublished copies the flag into the
 * overlay, and onDestory stops an active publish before tearing down the controller and the
 * overlay.
 */
package com.zxy.studentapp.business.qnrtc.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qiniu.droid.rtc.QNLocalSurfaceView;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.qnrtc.bean.ChatBean;
import com.zxy.studentapp.business.qnrtc.bean.InitBean;
import com.zxy.studentapp.business.qnrtc.bean.JoinInfoBean;
import com.zxy.studentapp.business.qnrtc.bean.LiveDetailBean;
import com.zxy.studentapp.business.qnrtc.controller.QNrtcAppPushController;
import com.zxy.studentapp.business.qnrtc.controller.QnRequestController;
import com.zxy.studentapp.business.qnrtc.imlp.ControllerViewImpl;
import com.zxy.studentapp.business.qnrtc.imlp.LocalViewListenerImpl;

import java.util.ArrayList;

public class QNrtcAppPublishView implements ControllerViewImpl {
    private final QNLocalSurfaceView qnLocalSurfaceView;
    private boolean isPublished = false;
    private final QNrtcAppPushController qNrtcAppPushController;
    private Activity rootActivity;
    private final QNPublishConView qnPublishConView;
    private RelativeLayout conplace;
    private final JoinInfoBean joinInfoBean;
    private final InitBean initBean;
    private final LiveDetailBean liveDetailBean;
    private final QnRequestController qnRequestController;
    /**
     * This list is handed to the overlay and from there to its chat list, so it holds every chat
     * row shown.
     */
    private ArrayList<ChatBean> chatBeans = new ArrayList<>();

    public QNrtcAppPublishView(Activity activity) {
        rootActivity = activity;
        joinInfoBean = activity.getIntent().getParcelableExtra("joinbean");
        initBean = activity.getIntent().getParcelableExtra("initbean");
        liveDetailBean = activity.getIntent().getParcelableExtra("detailbean");

        View view = LayoutInflater.from(activity).inflate(R.layout.qnrtc_app_push_layout,null);
        // addContentView places this layout over any content the activity already has.
        rootActivity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

        qnLocalSurfaceView = view.findViewById(R.id.local_surface_view);
        qnLocalSurfaceView.setLocalVideoCallback(new LocalViewListenerImpl());

        qNrtcAppPushController = new QNrtcAppPushController(rootActivity, qnLocalSurfaceView, this);
        conplace = view.findViewById(R.id.con_place);

        // Needs conplace first, because the overlay adds itself into that placeholder. setTextInfo
        // then shows the subject from detailbean.
        qnPublishConView = new QNPublishConView(this, conplace, rootActivity, chatBeans);
        qnPublishConView.setTextInfo();
        qnPublishConView.setVisiWithType(true);

        qnRequestController = new QnRequestController(activity);
    }



    public void onDestory() {
        // Stopping comes before the push controller's own teardown, so the stop still goes through
        // a live controller and the status "4" report is sent.
        if (isPublished) {
            stopPublish();
        }
        if (qNrtcAppPushController != null) {
            qNrtcAppPushController.onDestory();
        }
        if (qnPublishConView != null) {
            qnPublishConView.onDestory();
        }
    }

    /**
     * Remote users joining or leaving need no handling on the publisher screen.
     */
    @Override
    public void onRemoteUserJoined(String userId, int size) {

    }

    @Override
    public void onRemoteUserLeaved(String userId, int size) {

    }
    @Override
    public  void changeCamera(){
        if(qNrtcAppPushController!=null){
            qNrtcAppPushController.changeCamera();
        }
    }
    /**
     * The status result is ignored by the empty callback, and the timer restarts from zero each
     * time this runs.
     */
    @Override
    public void publishSuc() {
        //通知服务端状态改变
        qnRequestController.changeLiveStatus(liveDetailBean.getWebCastId(), "3", result -> {});
        //更新时间
        qnPublishConView.updateTime();
    }

    @Override
    public void stopPublish() {
        // Stops the local push first, then reports status "4" and ignores the result.
        qNrtcAppPushController.stopPublish();
        qnRequestController.changeLiveStatus(liveDetailBean.getWebCastId(), "4", result -> {});

    }

    @Override
    public void rePublish() {
        // The uid is turned into a string by concatenation before it is passed to the push
        // controller as the user id.
        qNrtcAppPushController.start(joinInfoBean.getQiniuyunToken(), liveDetailBean.getUid()+"");
    }

    @Override
    public void setPublished(boolean isPublished) {
        this.isPublished = isPublished;
        qnPublishConView.setPublished(isPublished);
    }
 }
