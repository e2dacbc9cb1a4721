/*
 * Hands out one Gson created at class load and shared by every caller.
 */
package com.zhixueyun.commonlib.utils;

import com.google.gson.Gson;

/**
 * One shared Gson.
 */
public class GsonInstance {
    private static final Gson GSON = new Gson();

    public static Gson getIntance() {
        return GSON;
    }
}
