/*
 * Runs the Cordova plugin side of a live room. start reads the init arguments from JS, stores the
 * server URLs, and requests the room detail; for a lecturer or a room with status 2 it then
 * requests join info. With status 3 or 4 and play terminal 0, it opens an in-page viewing view and
 * joins the chat room. startAppBusiness opens a publishing or viewing activity from the stored
 * beans. leave undoes all of this. The volatile isLeave flag, which start and leave share with the
 * network callbacks, makes late answers be dropped.
 */
package com.zxy.studentapp.business.qnrtc.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.cordova.utils.BasePlugin;
import com.zhixueyun.commonlib.utils.BroadcastReciverManager;
import com.zhixueyun.commonlib.utils.GsonInstance;
import com.zhixueyun.commonlib.utils.PhoneUtils;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.BasePluginController;
import com.zxy.studentapp.business.qnrtc.Constants;
import com.zxy.studentapp.business.qnrtc.QNrtcAppPushActivity;
import com.zxy.studentapp.business.qnrtc.QnrtcPublishAppRecActivity;
import com.zxy.studentapp.business.qnrtc.bean.InitBean;
import com.zxy.studentapp.business.qnrtc.bean.JoinInfoBean;
import com.zxy.studentapp.business.qnrtc.bean.LiveDetailBean;
import com.zxy.studentapp.business.qnrtc.imlp.MessageCallBack;
import com.zxy.studentapp.business.qnrtc.view.QNrtcPcRecView;
import com.zxy.studentapp.common.constants.UrlConstants;
import com.zxy.studentapp.common.utils.ToastUtils;

import io.rong.imlib.model.Message;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;

/**
 * 控制器全局
 *
 * 1 调用start
 * 2 自动获取详情和加入房间
 * 3 有开播权限或直播中时获取加入信息，PC端开播时直接进入观看业务
 * 4 观众点击直播进入业务 判断管理员字段
 */
public class QNrtcController extends BasePluginController implements MessageCallBack{

    //构造
    public QNrtcController(BasePlugin plugin, CordovaInterface cordovaInterface) {
        // A request controller and a chat controller are made once per plugin controller; leave
        // does not clear them, so they are reused across start/leave cycles.
        super(plugin, cordovaInterface);
        qnRequestController=new QnRequestController(cordovaInterface.getActivity(),plugin);
        ryController=new RYController(this);
    }
    //start
    public void start(CordovaArgs args){
        // Cleared first so the detail and join callbacks of this start run; leave sets it again.
        isLeave=false;
        initBean =transParamsStringToObject(args, InitBean.class);
        // getUrl writes the static UrlConstants before any request, because getDetail builds its
        // URL from RTC_DETAIL.
        getUrl();
        //1 直播详情
        qnRequestController.getDetail(initBean, (detailJson)->{
            //已离开房间则忽略
            if (isLeave){return;}
            liveDetailBean= GsonInstance.getIntance().fromJson(detailJson,LiveDetailBean.class);
            liveDetailBean.setUid(initBean.getUid());
            // Throws NumberFormatException if JS passed a non-numeric play terminal; the exception
            // ends this callback before anything is sent to JS.
            liveDetailBean.setPlayTerminal(Integer.parseInt(initBean.getPlayTerminal()));
            liveDetailBean.setLecturer(Boolean.parseBoolean(initBean.getIsLecture()));
            // Fills paId, orId and attId, which getJoinInfo needs to pick its join id.
            getUrlId();
            // Code "1" carries the detail to JS; "4" below carries join info, and "3" carries chat
            // messages.
            qnRequestController.sendMessageToJS("1",liveDetailBean);
            //2 有开播权限 或者当前状态是直播中的角色直接进入房间
            if (liveDetailBean.isLecturer() || liveDetailBean.getStatus()==2){
                qnRequestController.getJoinInfo(initBean,liveDetailBean,(joinJson)->{
                    // The join result is handled inside runUithread because it may create the
                    // viewing view and send a broadcast from the activity.
                    runUithread(()->{
                        //已离开房间则忽略
                        if (isLeave){return;}

                        joinInfoBean=GsonInstance.getIntance().fromJson(joinJson,JoinInfoBean.class);
                        qnRequestController.sendMessageToJS("4",joinInfoBean);
                        // toJoin records that leave must tell the server with quitRoom.
                        toJoin=true;
                        int status=joinInfoBean.getStatus();
                        int playTerminal=liveDetailBean.getPlayTerminal();
                        // Both conditions must hold. For example, status 3 with terminal 0 opens
                        // the viewing view, while status 3 with terminal 1 does nothing here and
                        // waits for startAppBusiness.
                        if ((status==3||status==4) && playTerminal==0){
                            jumpPcPublishBusiness(joinInfoBean,initBean);
                            //播放全局设置
                            BroadcastReciverManager.getInstance().sendQnPlayer(cordovaInterface.getActivity(),true);
                        }
                    });
                });
            }
        });
    }

    /**
     * 开始发布业务
     * @param args
     */
    public void startAppBusiness(CordovaArgs args){
        // Both beans exist only after start's detail and join callbacks have run, and leave sets
        // them to null, so a call outside that window shows a toast.
        if (liveDetailBean==null || joinInfoBean==null){
            ToastUtils.showInMainThread(cordovaInterface.getActivity().getResources().getString(R.string.no_rtc),cordovaInterface.getActivity());
            return;
        }
        int status=joinInfoBean.getStatus();

        // Status 5 stops with the rtc_finish toast and opens no activity.
        if (status==5){
            ToastUtils.showInMainThread(cordovaInterface.getActivity().getResources().getString(R.string.rtc_finish),cordovaInterface.getActivity());
            return;
        }
        // Concatenating with an empty string lets the check work whether the field is a number or
        // a string: 1 gives "1", which is true, and null gives "null", which is false.
        boolean isAdmin="1".equals(""+joinInfoBean.getUserAdministrator());
        jumpAppPublishBusiness(joinInfoBean,initBean,isAdmin);
    }

    /**
     * 离开房间
     * @param args
     */
    public void leave(CordovaArgs args){
        // Set before the beans are cleared, so answers that come back later see it and are dropped.
        isLeave=true;
        //离开观看信息
        if (toJoin) {
            // Reset before the request, so a second leave does not quit twice.
            toJoin = false;
            // quitRoom receives the beans now, before they are set to null below; it returns at
            // once if either is already null.
            qnRequestController.quitRoom(liveDetailBean, joinInfoBean, (json) -> {});
        }
        //主线程释放
        runUithread(()->{
            if (qNrtcPcRecView!=null){
                qNrtcPcRecView.release();
            }
            if (ryController!=null) {
                ryController.leave();
            }
        });
        joinInfoBean=null;
        initBean=null;
        liveDetailBean=null;
        //播放全局设置
        BroadcastReciverManager.getInstance().sendQnPlayer(cordovaInterface.getActivity(),false);

    }
    /**
     * 发送聊天
     * @param args
     */
    public void sendChatmsg(CordovaArgs args){
        // Argument 0 is the sender name and argument 1 is the text; optString gives an empty
        // string when an argument is missing.
        if (ryController!=null){
            String name = args.optString(0);
            String content = args.optString(1);
            ryController.sendChatmsg(name,content,cordovaInterface.getActivity());
        }
    }
    /**
     * 回调
     * @param newConfig
     */
    public void onConfigurationChanged(Configuration newConfig){
        if (qNrtcPcRecView!=null){
            qNrtcPcRecView.onConfigurationChanged(newConfig);
        }
    }
    /**
     * 聊天发到js
     * @param message
     */
    public void sendChatmsgToJs(Message message){
        if (qnRequestController!=null){
            qnRequestController.sendMessageToJS("3",message);
        }
    }
    /**
     * 打开观看视图并加入聊天室
     */
    private void jumpPcPublishBusiness(JoinInfoBean joinInfoBean,InitBean initBean){

        // The view is created once and reused, and start is called on it each time.
        if (qNrtcPcRecView==null) {
             qNrtcPcRecView=new QNrtcPcRecView(cordovaInterface.getActivity());
        }
        qNrtcPcRecView.start(joinInfoBean,liveDetailBean);
        // Joins the chat room with the token and room id from the join info, so chat messages
        // reach callBack.
        ryController.join(joinInfoBean.getRongcloudToken(),joinInfoBean.getChatroomId());
    }

    /**
     * 发布端使用
     */
    private void jumpAppPublishBusiness(JoinInfoBean joinInfoBean,InitBean initBean,boolean isAdmin){
        Intent intent;
        int request=0;
        if (isAdmin){
            boolean hasCameraPermission=PhoneUtils.checkCameraPermission(cordovaInterface.getActivity());
            boolean hasAudioPermission=PhoneUtils.checkAudioPermission(cordovaInterface.getActivity());
            // Without both permissions it returns silently and opens no activity.
            if (!hasCameraPermission || !hasAudioPermission){
                return;
            }
            intent = new Intent(cordovaInterface.getActivity(), QNrtcAppPushActivity.class);
            request=Constants.START_APP_PUBLISH_CODE;
            //上报状态
            qnRequestController.startUpStatus(1,initBean.getGenseeId());
        }else {
            intent = new Intent(cordovaInterface.getActivity(), QnrtcPublishAppRecActivity.class);
            request=Constants.START_APP_REC_CODE;
        }
        intent.putExtra("joinbean", joinInfoBean);
        intent.putExtra("detailbean", liveDetailBean);
        intent.putExtra("initbean", initBean);
        // For an admin the activity opens only after setPublishSize returns a 2xx response;
        // otherwise no activity starts. Viewers open at once.
        if (isAdmin) {
            int finalRequest=request;
            qnRequestController.setPublishSize((result)->{
                //请求分辨率完成再打开
                cordovaInterface.startActivityForResult(basePlugin, intent, finalRequest);
            });
        }else {
            cordovaInterface.startActivityForResult(basePlugin, intent, request);
        }
    }

    /**
     * 提取activityId
     */
    private void getUrlId() {
        // Reads the "id" query parameter of each join URL. For example, a URL ending in "?id=42"
        // sets paId to "42". Null URLs are skipped; a URL without id gives null; any exception
        // stops the remaining extractions.
        try {
            String panelistJoinUrl = liveDetailBean.getPanelistJoinUrl();
            if (panelistJoinUrl != null) {
                Uri uri = Uri.parse(panelistJoinUrl);
                String id = uri.getQueryParameter("id");
                liveDetailBean.setPaId(id);
            }
            String organizerJoinUrl = liveDetailBean.getOrganizerJoinUrl();
            if (organizerJoinUrl != null) {
                Uri uri = Uri.parse(organizerJoinUrl);
                String id = uri.getQueryParameter("id");
                liveDetailBean.setOrId(id);
            }
            String attendeeJoinUrl = liveDetailBean.getAttendeeJoinUrl();
            if (attendeeJoinUrl != null) {
                Uri uri = Uri.parse(attendeeJoinUrl);
                String id = uri.getQueryParameter("id");
                liveDetailBean.setAttId(id);
            }
        }catch (Exception e){ return;}
    }

    /**
     * 插件的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    /**
     * 接口回调处理器
     * @param message
     */
    @Override
    public void callBack(Message message) {
        // Chat messages from RYController go on to JS with code "3".
        sendChatmsgToJs(message);
    }

    @Override
    public void onlineNumberCallback(int num) {

    }

    /**
     * 属性
     */

    private QNrtcPcRecView qNrtcPcRecView =null; //观看界面
    private QnRequestController qnRequestController=null; //请求controller
    private RYController ryController=null; //融云聊天controller
    private InitBean initBean; //初始化参数
    private LiveDetailBean liveDetailBean; //直播间详情
    private boolean isLecture; //是否老师
    private JoinInfoBean joinInfoBean; //加入直播间需要
    /**
     * volatile because network callbacks and the UI thread read it while leave writes it. It
     * starts as true, so nothing is handled before start.
     */
    private volatile boolean isLeave = true;  //是否已离开
    private boolean toJoin = false;  //是否进入房间
    /**
     * These are static fields, so they hold for every user of UrlConstants until the next start
     * overwrites them.
     */
    private void getUrl(){
        UrlConstants.RTC_ACCESS=initBean.getAccessUrl();
        UrlConstants.RTC_DETAIL=initBean.getDetailUrl();
        UrlConstants.RTC_BAN=initBean.getBanMemberUrl();
        UrlConstants.RTC_JOIN=initBean.getJoinUrl();
        UrlConstants.RTC_TOTAL_BAN=initBean.getTotalBanUrl();
        UrlConstants.RTC_TRANS=initBean.getTransPowerUrl();
        UrlConstants.RTC_USER_LIST=initBean.getUserListUrl();
        UrlConstants.RTC_LIVE_STATUS=initBean.getLiveStatusUrl();
        UrlConstants.RTC_PUT_MOBILE=initBean.getPutmobileUrl();
        UrlConstants.RTC_SIZE=initBean.getSizeUrl();
        UrlConstants.RTC_QUIT=initBean.getQuitUrl();
    }
}
