/*
 * Lets JS open a web screen and hear back a link it returns. execute stores the callback through
 * the base class and starts WebViewActivity with the URL and title from arguments 0 and 1.
 * onActivityResult later sends the returned special_url extra through that stored callback.
 */
package com.cordova.utils;

import android.content.Intent;

import com.zxy.studentapp.business.web.WebViewActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;

/**
 * 工具插件: opens WebViewActivity and passes the links it hands back on to JS.
 */
public class AndUtilPlugin extends BasePlugin {

    /**
     * Points at the most recently initialized instance; it is null until pluginInitialize has run.
     */
    public static AndUtilPlugin andUtilPlugin;

    @Override
    protected void pluginInitialize() {
        andUtilPlugin = this;
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        super.execute(action, args, callbackContext);
        if (!"openWebView".equals(action)) {
            return false;
        }
        Intent intent = new Intent(cordova.getActivity(), WebViewActivity.class);
        intent.putExtra("webUrl", args.optString(0));
        intent.putExtra("webTitle", args.optString(1));
        cordova.startActivityForResult(this, intent, 0);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Nothing is sent when the result carries no intent or lacks that extra.
        if (intent != null && intent.getStringExtra("special_url") != null) {
            sendMessageToJS(intent.getStringExtra("special_url"));
        }
    }
}
