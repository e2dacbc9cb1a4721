/*
 * Base screen that sets up a window with no title, inflates the subclass layout and wires the
 * title bar's back view to finish. It then lets the subclass fill in its content.
 */
package com.zxy.studentapp.business;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.zxy.studentapp.R;
import com.zxy.studentapp.common.view.TitleView;

/**
 * A screen with a title bar (id title) whose back button closes it.
 */
public abstract class BaseActivity extends Activity {

    protected TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayout());
        titleView = findViewById(R.id.title);
        titleView.getBackView().setOnClickListener(v -> finish());
        // Runs last, so subclasses can already use titleView here.
        initContent();
    }

    protected abstract int getLayout();

    protected abstract void initContent();
}
