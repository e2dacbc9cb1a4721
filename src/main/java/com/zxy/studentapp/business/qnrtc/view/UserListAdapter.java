/*
 * Lists the members of a live session and, for a viewer who is an admin, offers per-row actions
 * that transfer the lecturer role or toggle a ban. The adapter keeps the list it is given and
 * refills that same list in getUserList after fetching and parsing the member JSON.
 * judegIsAdminAndUpdate then recomputes isAdmin by finding the viewer's own uid among the admin
 * rows. The result drives both the title's "more" button and the binding of each row. Request
 * results are handled on the UI thread, where the list is changed and rows are rebound.
 */
package com.zxy.studentapp.business.qnrtc.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zhixueyun.commonlib.utils.GsonInstance;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.qnrtc.bean.InitBean;
import com.zxy.studentapp.business.qnrtc.bean.LiveDetailBean;
import com.zxy.studentapp.business.qnrtc.bean.UserListBean;
import com.zxy.studentapp.business.qnrtc.controller.QnRequestController;
import com.zxy.studentapp.business.qnrtc.imlp.QnRequestCallBack;
import com.zxy.studentapp.common.view.AlertPopWindow;
import com.zxy.studentapp.common.view.TitleView;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserVH> {
    private Activity context;
    /**
     * The caller's list object; getUserList clears and refills it in place.
     */
    private List<UserListBean> userListBeans;
    private QnRequestController qnRequestController;
    private InitBean initBean;
    private LiveDetailBean liveDetailBean;
    private boolean isAdmin; //自己是不是管理员
    private TitleView titleView;
    public UserListAdapter(Activity context,TitleView titleView, List<UserListBean> userListBeans, QnRequestController qnRequestController) {
        this.context = context;
        this.userListBeans = userListBeans;
        this.qnRequestController = qnRequestController;
        this.initBean=context.getIntent().getParcelableExtra("initbean");
        // liveDetailBean must be present, because the transfer, ban, fetch and admin check all
        // read it without a null check.
        this.liveDetailBean=context.getIntent().getParcelableExtra("detailbean");
        this.titleView=titleView;
    }

    /**
     * Sets the flag without rebinding any rows; judegIsAdminAndUpdate overwrites it.
     */
    public void setAdmin(boolean isAdmin){
        this.isAdmin=isAdmin;
    }
    @NonNull
    @Override
    public UserVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=LayoutInflater.from(context).inflate(R.layout.qnrtc_user_item,null);
        return new UserVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserVH vh, int i) {
        UserListBean userListBean=userListBeans.get(i);
        vh.getItemname().setText(userListBean.getNickname());
        // Comparing as "1".equals treats a null flag as not set.
        vh.getItemidentity().setVisibility("1".equals(userListBean.getUserLecturer())?View.VISIBLE:View.GONE);
        vh.getUserspeak().setVisibility("1".equals(userListBean.getUserAdministrator())?View.VISIBLE:View.GONE);
        // Viewers who are not admins, and rows of admins, get no option button. Lecturer rows get
        // a transfer button, and every other row gets a ban toggle. INVISIBLE keeps the button's
        // space in the row.
        if(!isAdmin){//不是管理员
           vh.getUseroption().setVisibility(View.INVISIBLE);
        }else{
            if("1".equals(userListBean.getUserAdministrator())){//如果他是管理员
                vh.getUseroption().setVisibility(View.INVISIBLE);
            }else{ //不是管理员
                vh.getUseroption().setVisibility(View.VISIBLE);
                if("1".equals(userListBean.getUserLecturer())){
                    vh.getUseroption().setImageResource(R.drawable.qnrtc_trans_power);
                    vh.getUseroption().setOnClickListener(v->{
                        // String.replace swaps every "$" in the template for the nickname.
                        String sureid=   context.getResources().getString(R.string.sure_trans_id).replace("$",userListBean.getNickname());
                        // Once the popup is confirmed, the lecturer role is transferred from the
                        // viewer's uid to this row's user, and the whole list is reloaded.
                        new AlertPopWindow(context, context.getWindow().getDecorView(),  sureid,
                                () -> qnRequestController.transIdentity(userListBean.getLiveId(),liveDetailBean.getUid()+"",userListBean.getUserId(), result -> getUserList()));
                    });
                }else{
                    // "0" shows the speaking icon; any other value, null included, shows the
                    // banned icon.
                    if("0".equals(userListBean.getUserBanned())){
                        vh.getUseroption().setImageResource(R.drawable.qnrtc_speak_status);
                    }else{
                        vh.getUseroption().setImageResource(R.drawable.qnrtc_speak_ban);
                    }
                    vh.getUseroption().setOnClickListener(v->{
                        // Requests the opposite flag: "1" sends "0", and any other value sends
                        // "1".
                        qnRequestController.banMember(userListBean.getLiveId(), "1".equals(userListBean.getUserBanned())?"0":"1",liveDetailBean.getUid()+"",userListBean.getUserId(), new QnRequestCallBack() {
                            @Override
                            public void callBack(String result) {
                                // The callback comes on the HTTP thread; the views change on the UI thread.
                                context.runOnUiThread(()->{
                                    // Flips the local flag the same way without reading the
                                    // result, then rebinds every row.
                                    userListBean.setUserBanned("1".equals(userListBean.getUserBanned())?"0":"1");
                                    notifyDataSetChanged();
                                });
                            }
                        });
                    });
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // Size of the shared list, which getUserList replaces in place.
        return userListBeans.size();
    }

    /**
     * Fetches members by webcast id and parses the JSON with Gson. A null parse result returns
     * without changes, and a parse exception is caught, so in both cases the current rows stay.
     */
    public void getUserList() {
        qnRequestController.getJoinUserList(liveDetailBean.getWebCastId(), result -> {
            try {
                List<UserListBean> fetchedUserListBeans = GsonInstance.getIntance().fromJson(result, new TypeToken<List<UserListBean>>() {}.getType());
                if (fetchedUserListBeans == null) {
                    return;
                }
                // The list is swapped on the UI thread, where the RecyclerView reads it, together
                // with the admin check, so no row is bound from the new list with the old flag.
                context.runOnUiThread(()->{
                    userListBeans.clear();
                    userListBeans.addAll(fetchedUserListBeans);
                    judegIsAdminAndUpdate();
                });
            }catch (Exception e){
            }
        });
    }

    /**
     * Starts by hiding "more" and clearing isAdmin, then shows and sets them for the first row
     * whose user id equals the viewer's uid as a string and whose admin flag is "1". For example,
     * uid 42 matches a row with id "42" and flag "1". All rows are rebound either way.
     */
    public void judegIsAdminAndUpdate(){
        context.runOnUiThread(()->{
            titleView.getMoreTv().setVisibility(View.INVISIBLE);
            isAdmin=false;
            for (int i = 0; i < userListBeans.size(); i++) {
                UserListBean listBean = userListBeans.get(i);
                if((liveDetailBean.getUid()+"").equals(listBean.getUserId())&&"1".equals(listBean.getUserAdministrator())){
                    titleView.getMoreTv().setVisibility(View.VISIBLE);
                    isAdmin=true;
                    break;
                }
            }
            notifyDataSetChanged();
        });
    }
    /**
     * Looks up the four row views once for each inflated row, so binding does not search the view
     * tree again.
     */
    public static class UserVH extends RecyclerView.ViewHolder {
        private ImageView useroption;

        private ImageView userspeak;
        private TextView itemidentity;
        private TextView itemname;

        public UserVH(@NonNull View itemView) {
            super(itemView);
            useroption = itemView.findViewById(R.id.user_option);
            userspeak = itemView.findViewById(R.id.user_speak);
            itemidentity = itemView.findViewById(R.id.item_identity);
            itemname = itemView.findViewById(R.id.item_name);
        }

        public TextView getItemname() {
            return itemname;
        }

        public TextView getItemidentity() {
            return itemidentity;
        }

        public ImageView getUserspeak() {
            return userspeak;
        }

        public ImageView getUseroption() {
            return useroption;
        }
    }
}
