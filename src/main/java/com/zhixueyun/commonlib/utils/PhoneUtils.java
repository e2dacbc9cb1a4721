/*
 * Screen-size lookups, runtime permission checks and status-bar styling for activities. A
 * permission check either reports a grant at once or starts the system request with
 * PERMISSION_REQUEST_CODE. In the second case the answer arrives later in the activity's
 * permission result callback.
 */
package com.zhixueyun.commonlib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class PhoneUtils {
    public static final int PERMISSION_REQUEST_CODE = 100;

    public static Integer getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static Integer getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True when granted; otherwise the permission is asked for and false comes back.
     */
    public static boolean checkCameraPermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.CAMERA);
    }

    public static boolean checkAudioPermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.RECORD_AUDIO);
    }

    private static boolean checkPermission(Activity activity, String permission) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Only this one permission is requested; a false return means the caller has to wait for
        // the permission result before using it.
        activity.requestPermissions(new String[]{permission}, PERMISSION_REQUEST_CODE);
        return false;
    }

    /**
     * Status bar in the given colour, with dark icons when dark is true.
     */
    public static void setMiuiStatusBarDarkMode(Activity activity, boolean dark, String color) {
        Window window = activity.getWindow();
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as a
        // value missing its leading #.
        window.setStatusBarColor(Color.parseColor(color));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is toggled and other visibility flags are kept; for
        // example, flags 0x0 with dark true become 0x2000.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
