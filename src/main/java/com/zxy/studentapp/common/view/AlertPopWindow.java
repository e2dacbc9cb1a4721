/*
 * Builds a focusable, full-width confirm popup from the alert layout, sets its tip text and shows
 * it centred over the parent's window inside the constructor, so callers only construct it and
 * never call show.
 */
package com.zxy.studentapp.common.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zxy.studentapp.R;

/**
 * A confirm popup, shown as soon as it is made; OK runs the listener.
 */
public class AlertPopWindow extends PopupWindow {

    public interface OnSureListener {
        void onSure();
    }

    public AlertPopWindow(Activity activity, View parent, String tip, OnSureListener onSureListener) {
        super(LayoutInflater.from(activity).inflate(R.layout.alert_pop_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.pop_tip)).setText(tip);
        view.findViewById(R.id.pop_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.pop_sure).setOnClickListener(v -> {
            // Dismissing before the listener runs means the popup is already closed if the
            // listener finishes the activity or opens another popup.
            dismiss();
            onSureListener.onSure();
        });
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
