package com.zxy.studentapp.business.qnrtc.bean;

import android.content.Context;

import com.zxy.studentapp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts for the error codes that the live-room backend answers with.
 */
public class ErrorCodeMap {
    private final Context context;
    private final Map<Long, Integer> texts = new HashMap<>();

    public ErrorCodeMap(Context context) {
        this.context = context;
        texts.put(20101L, R.string.error_room_not_found);
    }

    /**
     * Null for a code that has no text.
     */
    public String getErrorContent(long errorCode) {
        Integer text = texts.get(errorCode);
        return text == null ? null : context.getResources().getString(text);
    }
}
