package com.zxy.studentapp.business;

import com.cordova.utils.BasePlugin;
import com.zhixueyun.commonlib.utils.GsonInstance;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;

/**
 * Base of the controllers that a plugin hands its actions to.
 */
public class BasePluginController {

    protected BasePlugin basePlugin;
    protected CordovaInterface cordovaInterface;

    public BasePluginController(BasePlugin basePlugin, CordovaInterface cordovaInterface) {
        this.basePlugin = basePlugin;
        this.cordovaInterface = cordovaInterface;
    }

    /**
     * The first argument is the JSON of the bean.
     */
    protected <T> T transParamsStringToObject(CordovaArgs args, Class<T> clazz) {
        return GsonInstance.getIntance().fromJson(args.optString(0), clazz);
    }

    protected void runUithread(Runnable runnable) {
        cordovaInterface.getActivity().runOnUiThread(runnable);
    }
}
