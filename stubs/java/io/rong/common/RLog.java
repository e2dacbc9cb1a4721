// Stand-in for the Rong IM SDK (its chat server can't be had here): log helper.
package io.rong.common;

import android.util.Log;

public class RLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
