package com.zxy.studentapp;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/**
 * 入口: Cordova loads the web front end, which reaches the native plugins.
 */
public class MainActivity extends CordovaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }
}
