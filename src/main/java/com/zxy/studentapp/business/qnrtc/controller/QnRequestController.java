/*
 * Sends every HTTP request for a live room, building each URL from the static UrlConstants plus an
 * id. It posts or puts form maps, reads the body as a string, and passes it to a
 * QnRequestCallBack. Detail responses go through judgeErrorCode first, and errors go to JS through
 * the plugin as JSON with code and data fields. getDetail and getJoinInfo report transport
 * failures to JS with code "0"; the other methods ignore them. The body is read before any
 * callback, so a callback gets the whole text.
 */
package com.zxy.studentapp.business.qnrtc.controller;

import android.content.Context;
import android.util.Log;

import com.cordova.utils.BasePlugin;
import com.zhixueyun.commonlib.utils.GsonInstance;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.qnrtc.bean.ErrorCodeMap;
import com.zxy.studentapp.business.qnrtc.bean.InitBean;
import com.zxy.studentapp.business.qnrtc.bean.JoinInfoBean;
import com.zxy.studentapp.business.qnrtc.bean.LiveDetailBean;
import com.zxy.studentapp.business.qnrtc.imlp.QnRequestCallBack;
import com.zxy.studentapp.common.constants.UrlConstants;
import com.zxy.studentapp.common.http.HttpUtils;
import com.zxy.studentapp.common.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP calls for the live room. A caller's callback only runs on a response; a failed detail or
 * join request sends its error to JS as code "0".
 */
public class QnRequestController {

    public QnRequestController(Context context, BasePlugin basePlugin) {
       this.context=context;
       this.basePlugin=basePlugin;
    }
    /**
     * Built without a plugin, so sendMessageToJS sends nothing; error reports from this instance
     * go nowhere.
     */
    public QnRequestController(Context context) {
        this.context=context;
    }

    /**
     * 获取直播间详情
     */
      protected void getDetail(InitBean initBean,QnRequestCallBack callBack){
          HttpUtils.getInsatance(context).getRequest(UrlConstants.RTC_DETAIL +
                  initBean.getGenseeId(), new HttpUtils.HttpCallback() {
              @Override
              public void sucCallback(Response response) throws IOException {
                  String str = response.body().string();
                  // A true result means the body held an errorCode, so the caller's callback is
                  // skipped and any known message has already gone to JS.
                  if (judgeErrorCode(str)){
                      return;
                  }else {
                      callBack.callBack(str);
                  }
              }
              @Override
              public void failedCallback(String err) {
                  sendMessageToJS("0",err);
              }
          });
    }

    /**
     * The join id decides which room id goes in the URL. For example, a lecturer with paId "7"
     * posts to RTC_JOIN plus "7"; an attendee uses attId. The form id field is always attId.
     */
    protected void getJoinInfo(InitBean initBean, LiveDetailBean bean, QnRequestCallBack callBack){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", bean.getAttId());
        map.put("userId", bean.getUid()+"");
        map.put("nickname", initBean.getNickName());
        map.put("portraitUri", initBean.getPortraitUri());
        map.put("joinType", "5");
        String joinId=null;
        if (bean.isLecturer()){
            joinId=bean.getPaId();
        }else {
            joinId=bean.getAttId();
        }
        // With no join id it shows a toast and returns, and the callback never runs.
        if (joinId == null) {
            ToastUtils.showInMainThread(context.getResources().getString(R.string.empty_joinid),context);
            return;
        }else {
            HttpUtils.getInsatance(context).simplePostRequest(UrlConstants.RTC_JOIN +
                    joinId, map, new HttpUtils.HttpCallback() {
                @Override
                public void sucCallback(Response response) throws IOException {
                    String str = response.body().string();
                    // The callback gets the body for any response status; nothing checks the
                    // status code here.
                    callBack.callBack(str);
                }

                @Override
                public void failedCallback(String err) {
                    sendMessageToJS("0",err);
                }

            });
        }
    }
    /**
     * 获取加入房间的用户列表
     * @param qnRequestCallBack
     */
    public void getJoinUserList(String activityId,QnRequestCallBack qnRequestCallBack) {
        HttpUtils.getInsatance(context).getRequest(UrlConstants.RTC_USER_LIST +
                activityId, new HttpUtils.HttpCallback() {
            @Override
            public void sucCallback(Response response) throws IOException {
                // The callback gets the raw body; transport failures are ignored, so the callback
                // does not run.
                String str = response.body().string();
                qnRequestCallBack.callBack(str);
            }

            @Override
            public void failedCallback(String err) {

            }

        });
    }

    public void startUpStatus(int playMode,String livePlaybackId){
        HashMap<String, String> map = new HashMap<>();
        // The play mode is sent as a string; QNrtcController sends 1 when an admin starts
        // publishing.
        map.put("playTerminal",playMode+"");
        HttpUtils.getInsatance(context).putRequest(UrlConstants.RTC_PUT_MOBILE+livePlaybackId, map, new HttpUtils.HttpCallback() {
            @Override
            public void sucCallback(Response response) throws IOException {
                Log.e( "startUpStatus",response.body().string());
            }

            @Override
            public void failedCallback(String err) {

            }
        });

    }
    /**
     * 退出房间
     */
    public void quitRoom(LiveDetailBean detailBean, JoinInfoBean recBean, QnRequestCallBack callBack) {
        // Returns without a request or a callback if either bean is null.
        if (detailBean == null || recBean==null){
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", recBean.getLiveId());
        map.put("userId", detailBean.getUid() + "");
        // The live id is both the form id and the URL suffix.
        String genseeId = recBean.getLiveId();

        HttpUtils.getInsatance(context).putRequest(UrlConstants.RTC_QUIT+genseeId, map, new HttpUtils.HttpCallback() {
            @Override
            public void sucCallback(Response response) throws IOException {
                String str = response.body().string();

                callBack.callBack(str);
            }

            @Override
            public void failedCallback(String err) {

            }
        });
    }

    public void banMember(String livePlaybackId,String type,String adminId ,String toId,QnRequestCallBack qnRequestCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", livePlaybackId);
        map.put("type", type);
        map.put("adminId", adminId);
        map.put("userId", toId);

        // The ban target goes in the form, not the URL, so RTC_BAN is used exactly as set.
        HttpUtils.getInsatance(context).putRequest(UrlConstants.RTC_BAN, map, new HttpUtils.HttpCallback() {
            @Override
            public void sucCallback(Response response) throws IOException {
                String str = response.body().string();
                qnRequestCallBack.callBack(str);
            }

            @Override
            public void failedCallback(String err) {

            }
        });

    }

    public void totalBan(String livePlaybackId,String type,String adminId ,QnRequestCallBack qnRequestCallBack) {
        HashMap<String, String> map = new HashMap<>();

        map.put("id", livePlaybackId);
        map.put("type", type);
        map.put("adminId", adminId);

        HttpUtils.getInsatance(context).putRequest(UrlConstants.RTC_TOTAL_BAN, map, new HttpUtils.HttpCallback() {
            @Override
            public void sucCallback(Response response) throws IOException {
                String str = response.body().string();
                qnRequestCallBack.callBack(str);
            }

            @Override
            public void failedCallback(String err) {

            }
        });
    }

    public void setPublishSize(QnRequestCallBack qnRequestCallBack){
        HashMap<String, String> map = new HashMap<>();
        // Fixed size fields; they are sent exactly as written.
        map.put("height", "1280");
        map.put("width", "720");
        map.put("joinType", "5");

        HttpUtils.getInsatance(context).putRequest(UrlConstants.RTC_SIZE, map, new HttpUtils.HttpCallback() {
            @Override
            public void sucCallback(Response response) throws IOException {
                String str = response.body().string();
                // Only a 2xx status runs the callback; any other status shows a toast, and a
                // transport failure does nothing, so in both cases the caller never hears back.
                if (response.isSuccessful()) {
                    qnRequestCallBack.callBack(str);
                }
                else{
                    ToastUtils.showInMainThread(context.getResources().getString(R.string.qnrtc_size_failed),context);
                }
            }

            @Override
            public void failedCallback(String err) {

            }
        });
    }

    public void transIdentity(String livePlaybackId,String fromId,String toId, QnRequestCallBack qnRequestCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", livePlaybackId);
        map.put("fromUserId", fromId);
        map.put("toUserId", toId);

        HttpUtils.getInsatance(context).putRequest(UrlConstants.RTC_TRANS, map, new HttpUtils.HttpCallback() {
            @Override
            public void sucCallback(Response response) throws IOException {
                String str = response.body().string();
                qnRequestCallBack.callBack(str);
            }

            @Override
            public void failedCallback(String err) {

            }
        });

    }

    public void changeLiveStatus(String livePlaybackId, String status,QnRequestCallBack qnRequestCallBack){
        //更新直播状态
        HashMap<String, String> map = new HashMap<>();
        map.put("id", livePlaybackId);
        map.put("status", status);
        // This status update always reports play terminal "1", whatever the caller's terminal.
        map.put("playTerminal","1");
        HttpUtils.getInsatance(context).putRequest(UrlConstants.RTC_LIVE_STATUS, map, new HttpUtils.HttpCallback() {

            @Override
            public void sucCallback(Response response) throws IOException {
                String str = response.body().string();
                qnRequestCallBack.callBack(str);
            }

            @Override
            public void failedCallback(String err) {

            }
        });
    }

    /**
     * 判断错误信息
     * @param str
     * @return
     */
    private boolean judgeErrorCode(String str){
        // Returns true only when the body is a JSON object with a numeric errorCode. For example,
        // {"errorCode":1001} gives true, while a body without that key, a non-object body, or a
        // text code throws JSONException and gives false. A code with no mapped text still returns
        // true but sends nothing.
        try {
            JSONObject object = new JSONObject(str);
            long errorCode = object.getLong("errorCode");
            //把错误码提示发给前端
            if (errorCodeMap == null) {
                errorCodeMap=new ErrorCodeMap(context);
            }
            String errorContent = errorCodeMap.getErrorContent(errorCode);
            if (errorContent != null) {
                sendMessageToJS("0",errorContent);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
    protected void sendMessageToJS(String code,Object data) {
        // Locks on the class, so sends from every instance and thread are serialized.
        synchronized (QnRequestController.class){
            HashMap<String, Object> map = new HashMap<>();
            map.put("code",code);
            map.put("data",data);
            if (basePlugin!=null) {
                basePlugin.sendMessageToJS(GsonInstance.getIntance().toJson(map));
            }
        }
    }


    private Context context;
    private ErrorCodeMap errorCodeMap;
    private BasePlugin basePlugin;
    private Long uid;
}
