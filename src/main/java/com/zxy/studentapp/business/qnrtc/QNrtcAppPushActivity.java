/*
 * Hosts the live publish screen: onCreate sets the window to pan for the soft keyboard and drops
 * the title bar, then builds QNrtcAppPublishView and LightScreen around this activity. onDestroy
 * releases both in turn.
 */
package com.zxy.studentapp.business.qnrtc;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.zxy.studentapp.business.qnrtc.utils.LightScreen;
import com.zxy.studentapp.business.qnrtc.view.QNrtcAppPublishView;

/**
 * 直播推流界面
 */
public class QNrtcAppPushActivity extends Activity {

    private LightScreen lightScreen;
    private QNrtcAppPublishView qNrtcAppPulishView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Android requires requestWindowFeature before any content is set, which is why it comes
        // before the publish view is built with this activity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        qNrtcAppPulishView = new QNrtcAppPublishView(this);
        lightScreen = new LightScreen(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        qNrtcAppPulishView.onDestory();
        lightScreen.release();
    }
}
