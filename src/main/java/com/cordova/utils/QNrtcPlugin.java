/*
 * Bridges the live-room JS actions to one QNrtcController built at plugin start-up. execute first
 * stores the callback in the base class. It then hands the arguments of start, startAppBusiness,
 * leave and sendChatmsg to the controller method of the same name. Activity results and
 * configuration changes are passed on to the controller as well.
 */
package com.cordova.utils;

import android.content.Intent;
import android.content.res.Configuration;

import com.zxy.studentapp.business.qnrtc.controller.QNrtcController;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;

/**
 * 直播间插件: routes the JS actions to QNrtcController.
 */
public class QNrtcPlugin extends BasePlugin {

    /**
     * Created in pluginInitialize, so execute and the lifecycle hooks rely on that having run
     * first.
     */
    private QNrtcController qNrtcController;

    @Override
    protected void pluginInitialize() {
        qNrtcController = new QNrtcController(this, cordova);
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        super.execute(action, args, callbackContext);
        switch (action) {
            case "start":
                qNrtcController.start(args);
                return true;
            case "startAppBusiness":
                qNrtcController.startAppBusiness(args);
                return true;
            case "leave":
                qNrtcController.leave(args);
                return true;
            case "sendChatmsg":
                qNrtcController.sendChatmsg(args);
                return true;
            default:
                // Returning false makes Cordova report an invalid action back to JS.
                return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        qNrtcController.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        qNrtcController.onConfigurationChanged(newConfig);
    }
}
