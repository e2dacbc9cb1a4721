package com.zxy.studentapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.PluginManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity as Android does and calls plugins the way Cordova's JS bridge does; what the
 * plugins send back is read from Cordova's native-to-JS queue (its no-op bridge mode keeps it there).
 */
public class AppHarness {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    private final PluginManager pluginManager;
    private final NativeToJsMessageQueue queue;
    private final List<String[]> received = new ArrayList<>();
    private int nextId;

    public AppHarness() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        try {
            Field appView = CordovaActivity.class.getDeclaredField("appView");
            appView.setAccessible(true);
            CordovaWebView webView = (CordovaWebView) appView.get(activity);
            pluginManager = webView.getPluginManager();
            Field queueField = webView.getClass().getDeclaredField("nativeToJsMessageQueue");
            queueField.setAccessible(true);
            queue = (NativeToJsMessageQueue) queueField.get(webView);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        queue.setBridgeMode(0);
    }

    /** Calls service.action with the given arguments; returns the callback id. */
    public String exec(String service, String action, Object... args) {
        String callbackId = service + (nextId++);
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.put(arg);
        }
        pluginManager.exec(service, action, callbackId, array.toString());
        return callbackId;
    }

    /**
     * The live-room plugin's start and startAppBusiness for init, with camera and audio granted;
     * returns the intent of the screen that the plugin opened.
     */
    public Intent openLiveScreen(JSONObject init) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String cb = exec("QNrtcPlugin", "start", init);
        await(() -> messages(cb).size() >= 2);
        exec("QNrtcPlugin", "startAppBusiness");
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The payloads (status letter, status, payload) sent to JS so far for a callback id. */
    public List<String> messages(String callbackId) {
        drain();
        List<String> out = new ArrayList<>();
        for (String[] m : received) {
            if (m[0].equals(callbackId)) {
                out.add(m[1]);
            }
        }
        return out;
    }

    private void drain() {
        String packed = queue.popAndEncode(false);
        while (packed != null && !packed.isEmpty()) {
            int space = packed.indexOf(' ');
            int length = Integer.parseInt(packed.substring(0, space));
            String message = packed.substring(space + 1, space + 1 + length);
            packed = packed.substring(space + 1 + length);
            // "S11 <callbackId> s<payload>"
            String[] parts = message.split(" ", 3);
            received.add(new String[]{parts[1], parts[0] + " " + parts[2]});
            if (packed.isEmpty()) {
                packed = queue.popAndEncode(false);
            }
        }
    }

    /** Runs the main looper until the condition holds, waiting for background threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
