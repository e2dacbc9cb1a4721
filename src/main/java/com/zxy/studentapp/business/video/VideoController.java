package com.zxy.studentapp.business.video;

import android.content.res.Configuration;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;

/**
 * The actions of the video plugin; each JS action calls the method of its name.
 */
public interface VideoController {
    void initUi(CordovaInterface cordovaInterface, CordovaArgs args, CallbackContext vp);

    void startPlay(CordovaInterface ci, CordovaArgs args, CallbackContext vp);

    void startup(CordovaInterface cordovaInterface, CordovaArgs args, CallbackContext vp);

    void hideUi(CordovaInterface ci, CordovaArgs args, CallbackContext vp);

    void showUi(CordovaInterface ci, CordovaArgs args, CallbackContext vp);

    void release(CordovaInterface ci, CordovaArgs args, CallbackContext vp);

    void curTime(CordovaInterface ci, CordovaArgs args, CallbackContext vp);

    void duration(CordovaInterface ci, CordovaArgs args, CallbackContext vp);

    void play(CordovaInterface ci, CordovaArgs args, CallbackContext vp);

    void pause(CordovaInterface ci, CordovaArgs args, CallbackContext vp);

    void seekTo(CordovaInterface ci, CordovaArgs args, CallbackContext vp);

    void wifiTip(CordovaInterface ci, CordovaArgs args, CallbackContext vp);

    void setCallbackContext(CallbackContext callbackContext);

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);
}
