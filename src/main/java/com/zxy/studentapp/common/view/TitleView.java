/*
 * Inflates the title bar layout into this RelativeLayout in the constructor and keeps the back,
 * title and two right-side views as fields; callers style those views and attach listeners through
 * the getters.
 */
package com.zxy.studentapp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zxy.studentapp.R;

/**
 * Title bar: back button, title, and a "more" icon or text on the right.
 */
public class TitleView extends RelativeLayout {
    private final ImageView backView;
    private final TextView titleTv;
    private final ImageView moreView;
    private final TextView moreTv;

    /**
     * Only the attribute-set constructor exists, so the view is created from XML, and each getter
     * returns null if its id is missing from the inflated layout.
     */
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_view, this);
        backView = findViewById(R.id.title_back);
        titleTv = findViewById(R.id.title_tv);
        moreView = findViewById(R.id.title_more);
        moreTv = findViewById(R.id.more_tv);
    }

    public ImageView getBackView() {
        return backView;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public ImageView getMoreView() {
        return moreView;
    }

    public TextView getMoreTv() {
        return moreTv;
    }
}
