/*
 * Detects the soft keyboard closing by checking the root view's visible window height on each
 * global layout. When that height grows by more than 200 pixels, it hides the chat input of the
 * owning QNPublishConView.
 */
package com.zxy.studentapp.business.qnrtc.imlp;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zxy.studentapp.business.qnrtc.view.QNPublishConView;

public class KeyBoardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View rootView;
    private int rootViewVisibleHeight;
    private final QNPublishConView qnPublishConView;

    public KeyBoardListener(QNPublishConView qnPublishConView,View rootView) {
        this.rootView = rootView;
        this.qnPublishConView = qnPublishConView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();
        System.out.println(""+visibleHeight);
        // The first layout only records a baseline. Example: the baseline is 1800, the keyboard
        // opens and the height drops to 1000, a shrink of 800, so the baseline becomes 1000.
        // Closing it brings the height back to 1800, a growth of 800, which hides the input. A
        // change of 200 or less leaves the baseline as it is.
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight;
            return;
        }

        //根视图显示高度没有变化，可以不用处理
        if (rootViewVisibleHeight == visibleHeight) {
            return;
        }

        //根视图显示高度变小超过200，可以看成软键盘显示了
        if (rootViewVisibleHeight - visibleHeight > 200) {

            rootViewVisibleHeight = visibleHeight;
            return;
        }

        //根视图显示高度变大超过200，可以看成软键去隐藏了
        if (visibleHeight - rootViewVisibleHeight > 200) {

            qnPublishConView.hideInputLayout();

            rootViewVisibleHeight = visibleHeight;
            return;
        }
    }
}
