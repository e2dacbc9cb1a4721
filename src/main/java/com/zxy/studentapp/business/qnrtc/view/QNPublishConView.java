/*
 * Builds the control overlay drawn over a live stream, with start and stop buttons, camera switch,
 * chat input and list, exit button, timer, title and online count, and forwards clicks to a
 * ControllerViewImpl. The constructor reads the "joinbean", "initbean" and "detailbean" intent
 * extras, registers a keyboard listener and creates an RYController that joins the chat room.
 * Incoming chat arrives through callBack and goes into ChatListView, while online counts replace
 * the name text. onDestory must be called to unregister the listener and leave the room.
 */
package com.zxy.studentapp.business.qnrtc.view;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zxy.studentapp.R;
import com.zxy.studentapp.business.qnrtc.QNUserListActivity;
import com.zxy.studentapp.business.qnrtc.bean.ChatBean;
import com.zxy.studentapp.business.qnrtc.bean.InitBean;
import com.zxy.studentapp.business.qnrtc.bean.JoinInfoBean;
import com.zxy.studentapp.business.qnrtc.bean.LiveDetailBean;
import com.zxy.studentapp.business.qnrtc.bean.RYMessage;
import com.zxy.studentapp.business.qnrtc.controller.RYController;
import com.zxy.studentapp.business.qnrtc.imlp.ChatChangeImpl;
import com.zxy.studentapp.business.qnrtc.imlp.ControllerViewImpl;
import com.zxy.studentapp.business.qnrtc.imlp.KeyBoardListener;
import com.zxy.studentapp.business.qnrtc.imlp.MessageCallBack;
import com.zxy.studentapp.common.utils.ActivityUtils;
import com.zxy.studentapp.common.view.AlertPopWindow;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QNPublishConView implements View.OnClickListener, MessageCallBack {
    /**
     * Chooses the publisher layout (true) or the viewer layout (false); set through
     * setVisiWithType.
     */
    private boolean isPublish = true;
    /**
     * Decides whether exiting in publisher mode first asks for confirmation.
     */
    private boolean isPublished = false;
    /**
     * True while the stop button shows the stop icon; a click on it then stops the stream,
     * otherwise it restarts it.
     */
    private boolean isPlay = false;

    private final ControllerViewImpl controllerView;
    private TextView beginbtn;
    private ImageView qnrtcnumlogo;
    private QnTipView qnrtctip;
    private ImageView porstop;
    private RelativeLayout publishconlayout;
    private RelativeLayout sendlayout;
    private ImageView sendbtn;
    private EditText chattext;
    private ImageView porexit;
    private RelativeLayout qnrtcchatlist;
    private ImageView porcamerabtn;
    private ImageView porchatbtn;
    private Chronometer publishtime;
    private TextView publishname;
    private TextView publishtitle;
    private final RYController ryController;
    private Activity rootActivty;
    private String userName;
    private final KeyBoardListener keyBoardListener;
    private View rootView;
    private final ChatListView chatListView;
    private List<ChatBean> chatBeans;
    private final InitBean initBean;
    private final LiveDetailBean liveDetailBean;
    private final JoinInfoBean joinInfoBean;

    /**
     * All three intent extras must be present, otherwise the nickname lookup or the chat room join
     * fails with a NullPointerException. The chatBeans list is shared with ChatListView.
     */
    public QNPublishConView(ControllerViewImpl controllerView, RelativeLayout p, Activity activity, ArrayList<ChatBean> chatBeans) {
        joinInfoBean = activity.getIntent().getParcelableExtra("joinbean");
        initBean = activity.getIntent().getParcelableExtra("initbean");
        liveDetailBean = activity.getIntent().getParcelableExtra("detailbean");
        this.rootActivty = activity;
        userName = initBean.getNickName();
        this.controllerView = controllerView;
        this.chatBeans = chatBeans;

        // Inflated without a parent and then added to p with explicit MATCH_PARENT params, so the
        // overlay fills the placeholder.
        View view = LayoutInflater.from(activity).inflate(R.layout.qnrtc_publish_contr,null);
        beginbtn = view.findViewById(R.id.begin_btn);
        qnrtcnumlogo = view.findViewById(R.id.qnrtc_num_logo);
        qnrtctip = view.findViewById(R.id.qnrtc_tip);
        porstop = view.findViewById(R.id.por_stop);
        publishconlayout = view.findViewById(R.id.publish_con_layout);
        sendlayout = view.findViewById(R.id.send_layout);
        sendbtn = view.findViewById(R.id.send_btn);
        chattext = view.findViewById(R.id.chat_text);
        porexit = view.findViewById(R.id.por_exit);
        qnrtcchatlist = view.findViewById(R.id.qnrtc_chat_list);
        porcamerabtn = view.findViewById(R.id.por_camera_btn);
        porchatbtn = view.findViewById(R.id.por_chat_btn);
        publishtime = view.findViewById(R.id.publish_time);
        publishname = view.findViewById(R.id.publish_name);
        publishtitle = view.findViewById(R.id.publish_title);

        p.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        porcamerabtn.setOnClickListener(this);
        porexit.setOnClickListener(this);
        porchatbtn.setOnClickListener(this);
        publishconlayout.setOnClickListener(this);
        sendbtn.setOnClickListener(this);
        publishname.setOnClickListener(this);
        qnrtctip.setOnClickListener(this);
        porstop.setOnClickListener(this);
        beginbtn.setOnClickListener(this);
        ChatChangeImpl chatChange = new ChatChangeImpl(sendbtn);
        chattext.addTextChangedListener(chatChange);

        chatListView = new ChatListView(qnrtcchatlist, activity, chatBeans);

        // The listener hangs on the activity decor view, so it sees the visible height shrink when
        // the keyboard opens.
        rootView = activity.getWindow().getDecorView();
        keyBoardListener = new KeyBoardListener(this, rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyBoardListener);

        // Passing this as the MessageCallBack routes received chat and online counts back into
        // callBack and onlineNumberCallback.
        ryController = new RYController(this);
        ryController.join(joinInfoBean.getRongcloudToken(), joinInfoBean.getChatroomId());
    }


    /**
     * The publisher mode shows the camera switch, timer and begin button. The viewer mode hides
     * them, and the camera switch stays INVISIBLE so that it keeps its space. The stop button is
     * GONE in both modes.
     */
    public void setVisiWithType(boolean isPublish) {
        this.isPublish = isPublish;
        if (isPublish) {
            porcamerabtn.setVisibility(View.VISIBLE);
            publishtime.setVisibility(View.VISIBLE);
            beginbtn.setVisibility(View.VISIBLE);
            porstop.setVisibility(View.GONE);
        } else {
            porcamerabtn.setVisibility(View.INVISIBLE);
            publishtime.setVisibility(View.GONE);
            beginbtn.setVisibility(View.GONE);
            porstop.setVisibility(View.GONE);
        }
    }
    /**
     * Posted to the view's queue, so it can be called off the UI thread.
     */
    public void setPublishname(String name){
        publishname.post(()-> publishname.setText(name));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only acts in publisher mode; the begin button is hidden after starting so that it
            // cannot start the stream twice.
            case R.id.begin_btn:
                if (isPublish) {
                    controllerView.rePublish();
                    beginbtn.setVisibility(View.GONE);
                }

                break;

            // Toggles between stop and restart and then flips the icon through setPlayStatus.
            case R.id.por_stop:
                if (isPlay) {
                    controllerView.stopPublish();
                    setPlayStatus(false);
                } else {
                    controllerView.rePublish();
                    setPlayStatus(true);
                }
                break;
            case R.id.send_btn:
                String content = chattext.getText().toString();
                // Empty text returns from onClick at once and leaves the input open. Otherwise the
                // field is cleared before sending, and a banned user gets a toast from
                // RYController.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                chattext.setText("");
                ryController.sendChatmsg(userName, content, rootActivty);
                hideInputLayout();
                break;
            case R.id.por_camera_btn:
                controllerView.changeCamera();
                break;
            case R.id.publish_con_layout:
                hideInputLayout();
                break;
            case R.id.por_chat_btn:
                showInputLayout();
                break;
            case R.id.por_exit:
                // A publisher who has not yet published leaves at once. A publisher who has
                // published, and every viewer, must confirm in an AlertPopWindow, whose callback
                // finishes the activity.
                if (isPublish) {
                    if (isPublished) {
                        new AlertPopWindow(rootActivty, rootActivty.getWindow().getDecorView(), rootActivty.getResources().getString(R.string.qn_live_tip), () -> {
                            rootActivty.finish();
                        });
                    } else {
                        rootActivty.finish();
                    }

                } else {
                    new AlertPopWindow(rootActivty, rootActivty.getWindow().getDecorView(), rootActivty.getResources().getString(R.string.qn_live_leave_tip), () -> {
                        rootActivty.finish();
                    });
                }

                break;
            case R.id.publish_name:
                // Forwards the same three beans this screen got to the user list screen.
                Intent intent = new Intent(rootActivty,QNUserListActivity.class);
                intent.putExtra("joinbean",joinInfoBean);
                intent.putExtra("detailbean",liveDetailBean);
                intent.putExtra("initbean",initBean);
                rootActivty.startActivity(intent);
                break;
        }
    }

    public void showInputLayout(){
        // The guard keeps repeated taps from refocusing. The field is made focusable before
        // requestFocus, because requestFocus fails on a view that is not focusable.
        if(sendlayout.getVisibility()!=View.VISIBLE){
            sendlayout.setVisibility(View.VISIBLE);
            chattext.setFocusable(true);
            chattext.setFocusableInTouchMode(true);
            chattext.requestFocus();
            ActivityUtils.showSoftInput(rootActivty, chattext);
        }
    }

    public void hideInputLayout() {
        // The visibility check makes this safe to call repeatedly; KeyBoardListener calls it after
        // the keyboard closes even when the input is already hidden.
        if (sendlayout.getVisibility() == View.VISIBLE) {
            sendlayout.setVisibility(View.GONE);
            ActivityUtils.hideSoftInputFromWindow(rootActivty, chattext);
        }
    }

    public void setTextInfo() {
        publishtitle.setText(liveDetailBean.getSubject());

    }

    public void onDestory() {
        // Unregisters first so no layout callback reaches this view after teardown, then leaves
        // the chat room. The timer exists only in publisher mode.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyBoardListener);
        ryController.leave();
        if (isPublish) {
            rootActivty.runOnUiThread(()->{
                publishtime.stop();
            });
        }
    }

    @Override
    public void callBack(Message message) {
        // Only RYMessage content becomes a chat row; its sender name and text are copied into a
        // new ChatBean.
        if (message.getContent() instanceof RYMessage) {
            RYMessage ryMsg = (RYMessage) message.getContent();
            chatListView.addChatInfo(new ChatBean(ryMsg.getName(), ryMsg.getContentText()));
        }
    }

    @Override
    public void onlineNumberCallback(int number) {
        // The count is shown as plain text in the name view, e.g. 12 becomes "12".
        setPublishname(""+number);
    }

    public void updateTime() {
        if (isPublish) {
            rootActivty.runOnUiThread(()->{
                // The base is reset to now; each tick shows the time since then as hours, minutes and
                // seconds.
                publishtime.setBase(SystemClock.elapsedRealtime());
                publishtime.setOnChronometerTickListener(chronometer -> {
                    long seconds = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
                    // Example: 3725 seconds gives 3725/3600 = 1 hour, 3725/60 % 60 = 2 minutes and
                    // 3725 % 60 = 5 seconds, which is shown as "01:02:05".
                    chronometer.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
                });
                publishtime.start();
            });

        }
    }

    public void setPlayStatus(boolean isPlay) {
        this.isPlay = isPlay;

        // While playing, the button shows the stop icon; otherwise it shows qnrtc_bofang.
        if (isPlay) {
            porstop.setImageResource(R.drawable.qnrtc_stop);
        } else {
            porstop.setImageResource(R.drawable.qnrtc_bofang);
        }
    }
    public void setPublished(boolean isPublished) {
        // Read only by the exit button, to decide whether to confirm before finishing.
        this.isPublished = isPublished;
    }
}
