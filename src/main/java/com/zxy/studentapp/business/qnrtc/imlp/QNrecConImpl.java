/*
 * Contract for a view around a PLVideoView: resizing, starting, and reacting to remote users
 * publishing, unpublishing, joining or leaving, and to remote audio or video being toggled.
 */
package com.zxy.studentapp.business.qnrtc.imlp;

import com.pili.pldroid.player.widget.PLVideoView;

public interface QNrecConImpl {

    void resizeWH();

    PLVideoView getPLVideoView();
    void  start();
    void  onRemotePublished(String userId, boolean audioEnable, boolean videoEnable);
    void  onRemoteUnpublished(String userId);
    void onRemoteUserJoined(String userId,int size);
    void onRemoteUserLeaved(String userId,int size);
    void remoteAudioOption(boolean audioEnable);
    void remoteVideoOption(boolean videoEnable);
}
