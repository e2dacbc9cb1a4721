/*
 * Screen that builds a QNrtcAppRecView for this activity and holds a LightScreen. Both are created
 * in onCreate and released in onDestroy after the superclass call.
 */
package com.zxy.studentapp.business.qnrtc;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.zxy.studentapp.business.qnrtc.utils.LightScreen;
import com.zxy.studentapp.business.qnrtc.view.QNrtcAppRecView;

/**
 * 直播观看界面
 */
public class QnrtcPublishAppRecActivity extends Activity {

    private LightScreen lightScreen;
    private QNrtcAppRecView qNrtcAppRecView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In pan mode, showing the soft keyboard shifts the window rather than resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        qNrtcAppRecView = new QNrtcAppRecView(this);
        lightScreen = new LightScreen(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is released before the LightScreen.
        qNrtcAppRecView.onDestory();
        lightScreen.release();
    }
}
