/*
 * Shows the online participant list of a live session in a RecyclerView with vertical dividers,
 * and offers a title-bar action that calls the controller's totalBan. initContent pulls the join,
 * detail and init beans from the launching Intent and configures the title bar. It then creates
 * one QnRequestController and hands it, the title view and the shared userListBeans list to
 * UserListAdapter, which loads the users through getUserList. The click handler relies on the
 * beans read in initContent.
 */
package com.zxy.studentapp.business.qnrtc;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zxy.studentapp.R;
import com.zxy.studentapp.business.BaseActivity;
import com.zxy.studentapp.business.qnrtc.bean.InitBean;
import com.zxy.studentapp.business.qnrtc.bean.JoinInfoBean;
import com.zxy.studentapp.business.qnrtc.bean.LiveDetailBean;
import com.zxy.studentapp.business.qnrtc.bean.UserListBean;
import com.zxy.studentapp.business.qnrtc.controller.QnRequestController;
import com.zxy.studentapp.business.qnrtc.view.UserListAdapter;

import java.util.ArrayList;
import java.util.List;

public class QNUserListActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView userListView;
    private List<UserListBean> userListBeans = new ArrayList<>();
    private UserListAdapter userListAdapter;
    private JoinInfoBean joinInfoBean;
    private InitBean initBean;
    private LiveDetailBean liveDetailBean;
    private QnRequestController qnRequestController;

    @Override
    protected void initContent() {
        userListView = findViewById(R.id.user_list);
        joinInfoBean = getIntent().getParcelableExtra(Constants.JOIN_BEAN);
        liveDetailBean = getIntent().getParcelableExtra(Constants.DETAIL_BEAN);
        initBean = getIntent().getParcelableExtra(Constants.INIT_BEAN);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        titleView.getTitleTv().setText(R.string.Onlinep_personnel);
        titleView.getMoreView().setVisibility(View.INVISIBLE);
        titleView.getMoreTv().setText(R.string.total_ban);
        titleView.getMoreTv().setTextColor(getResources().getColor(R.color.main_color));
        // The more text starts hidden but is still wired to onClick, so the handler only runs once
        // that view is shown; titleView is also passed to the adapter.
        titleView.getMoreTv().setVisibility(View.GONE);
        titleView.getMoreTv().setOnClickListener(this);
        userListView.setLayoutManager(linearLayoutManager);
        // The controller must exist before the adapter, which takes it in its constructor, and the
        // same instance serves both the adapter and onClick.
        qnRequestController = new QnRequestController(this);
        userListAdapter = new UserListAdapter(this,titleView,userListBeans,qnRequestController);
        userListView.setAdapter(userListAdapter);
        userListView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // Loading is triggered last, after the layout manager, adapter and divider are all in
        // place on the RecyclerView.
        userListAdapter.getUserList();
    }

    @Override
    protected int getLayout() {
        return R.layout.qnrtc_user_list_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.more_tv:
                // Sends the request with the session's webcast id, the literal "1" and the user id
                // from initBean. Both beans must have been supplied in the Intent or this
                // dereference fails, and the callback ignores the result.
                qnRequestController.totalBan(liveDetailBean.getWebCastId(), "1", initBean.getUserId(),s->{

                });
        }
    }
}
