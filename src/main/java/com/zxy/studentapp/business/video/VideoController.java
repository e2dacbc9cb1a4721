/*
 * Contract of the player that sits behind VideoPlugin. The twelve action methods share the
 * parameters (Cordova interface, arguments, callback), which VideoPlugin looks up by name.
 * setCallbackContext, onDestroy and onConfigurationChanged have other signatures, and the plugin
 * calls them directly.
 */
package com.zxy.studentapp.business.video;

import android.content.res.Configuration;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;

/**
 * The actions of the video plugin; each JS action calls the method of its name.
 */
public interface VideoController {
    /**
     * Renaming any action method changes the JS action name that reaches it, because the plugin
     * matches them by reflection.
     */
    void initUi(CordovaInterface cordovaInterface, CordovaArgs args, CallbackContext callback);

    void startPlay(CordovaInterface ci, CordovaArgs args, CallbackContext callback);

    void startup(CordovaInterface cordovaInterface, CordovaArgs args, CallbackContext callback);

    void hideUi(CordovaInterface ci, CordovaArgs args, CallbackContext callback);

    void showUi(CordovaInterface ci, CordovaArgs args, CallbackContext callback);

    void release(CordovaInterface ci, CordovaArgs args, CallbackContext callback);

    void curTime(CordovaInterface ci, CordovaArgs args, CallbackContext callback);

    void duration(CordovaInterface ci, CordovaArgs args, CallbackContext callback);

    void play(CordovaInterface ci, CordovaArgs args, CallbackContext callback);

    void pause(CordovaInterface ci, CordovaArgs args, CallbackContext callback);

    void seekTo(CordovaInterface ci, CordovaArgs args, CallbackContext callback);

    void wifiTip(CordovaInterface ci, CordovaArgs args, CallbackContext callback);

    /**
     * The plugin calls this before every action, so the implementation holds the callback of the
     * latest call.
     */
    void setCallbackContext(CallbackContext callbackContext);

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);
}
