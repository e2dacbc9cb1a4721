package com.zxy.studentapp.business.qnrtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The tip line over the live picture.
 */
public class QnTipView extends TextView {
    public QnTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
