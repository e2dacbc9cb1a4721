/*
 * Logs each player error code and returns true for every one.
 */
package com.zxy.studentapp.business.qnrtc.imlp;

import com.pili.pldroid.player.PLOnErrorListener;
import com.zhixueyun.commonlib.utils.LogUtils;

/**
 * Player errors of the viewing side.
 */
public class QNErrorImpl implements PLOnErrorListener {
    @Override
    public boolean onError(int errorCode) {
        LogUtils.d("QNErrorImpl", "player error " + errorCode);
        return true;
    }
}
