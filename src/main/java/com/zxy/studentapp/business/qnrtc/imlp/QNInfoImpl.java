/*
 * Logs each info event from the player as its what and extra codes, and takes no other action.
 */
package com.zxy.studentapp.business.qnrtc.imlp;

import com.pili.pldroid.player.PLOnInfoListener;
import com.zhixueyun.commonlib.utils.LogUtils;

/**
 * Player information of the viewing side.
 */
public class QNInfoImpl implements PLOnInfoListener {
    @Override
    public void onInfo(int what, int extra) {
        LogUtils.d("QNInfoImpl", what + " " + extra);
    }
}
