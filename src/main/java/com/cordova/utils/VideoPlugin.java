/*
 * Forwards each video JS action by reflection to the VideoController method with the same name.
 * Before each call the controller is given the current callback. The plugin also tells it of
 * destruction and configuration changes.
 */
package com.cordova.utils;

import android.content.res.Configuration;

import com.zxy.studentapp.business.video.VideoController;
import com.zxy.studentapp.business.video.VideoControllerImpl;

import java.lang.reflect.InvocationTargetException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.json.JSONException;

/**
 * 视频插件: each action is the VideoController method of the same name.
 */
public class VideoPlugin extends BasePlugin {

    private final VideoController videoController = new VideoControllerImpl();

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        super.execute(action, args, callbackContext);
        videoController.setCallbackContext(callbackContext);
        try {
            // getMethod finds only public methods with exactly these three parameter types, so
            // setCallbackContext or onDestroy can never be reached this way; for example, action
            // "play" calls play(cordova, args, callbackContext).
            VideoController.class.getMethod(action, CordovaInterface.class, CordovaArgs.class, CallbackContext.class)
                    .invoke(videoController, cordova, args, callbackContext);
            return true;
        } catch (NoSuchMethodException | IllegalAccessException e) {
            // A name with no matching method returns false, which Cordova treats as an unknown
            // action.
            return false;
        } catch (InvocationTargetException e) {
            // An exception thrown inside the controller is unwrapped from
            // InvocationTargetException and rethrown as an unchecked exception.
            throw new RuntimeException(e.getCause());
        }
    }

    @Override
    public void onDestroy() {
        videoController.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        videoController.onConfigurationChanged(newConfig);
    }
}
