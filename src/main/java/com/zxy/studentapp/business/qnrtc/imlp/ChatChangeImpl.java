/*
 * Only afterTextChanged acts: it sets the button's alpha from the text length. The constructor
 * sets 0.4 before any text arrives, so an input that already holds text stays dim until its next
 * change.
 */
package com.zxy.studentapp.business.qnrtc.imlp;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

/**
 * Dims the send button while the chat input is empty.
 */
public class ChatChangeImpl implements TextWatcher {
    private final ImageView sendBtn;

    public ChatChangeImpl(ImageView sendBtn) {
        this.sendBtn = sendBtn;
        sendBtn.setAlpha(0.4f);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A length of 0 gives 0.4 and any other length gives full opacity; for example, deleting
        // the last character dims the button again.
        sendBtn.setAlpha(s.length() == 0 ? 0.4f : 1f);
    }
}
