/*
 * Actions the control overlay calls on the publisher screen, plus published state and remote user
 * joins and leaves.
 */
package com.zxy.studentapp.business.qnrtc.imlp;

public interface ControllerViewImpl {
    public void  changeCamera();
    void publishSuc();
    void stopPublish();
    void rePublish();
    void setPublished(boolean isPublished);
    void onRemoteUserJoined(String userId,int size);
    void onRemoteUserLeaved(String userId,int size);

}
