package com.zxy.studentapp.business.qnrtc.imlp;

/**
 * The body of a backend answer.
 */
public interface QnRequestCallBack {
    void callBack(String result);
}
