/*
 * Starts a LiveBackend on a port the system picks and builds the start JSON for the live-room
 * plugin, with every endpoint URL pointing at that backend. get and send talk to the backend
 * directly, the way a second client would, and stop shuts it down after each test.
 */
package com.zxy.studentapp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import livebackend.LiveBackend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live-room backend stand-in on a free port, and the InitBean JSON that the web front end
 * sends for a user of one of its rooms.
 */
public class LiveFixture {
    public final LiveBackend backend;

    public LiveFixture() {
        try {
            // Port 0 lets the operating system choose a free port, so repeated or parallel runs do
            // not clash.
            backend = LiveBackend.start(0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public JSONObject initJson(String genseeId, long uid, String nickName, boolean lecturer, String playTerminal) {
        String base = backend.baseUrl() + "/live/";
        try {
            // userId and isLecturer are put in as strings and uid as a number, so the plugin
            // receives both forms of the id; base is the backend address plus the live prefix,
            // with each endpoint appended to it.
            return new JSONObject()
                    .put("genseeId", genseeId).put("userId", "" + uid).put("uid", uid)
                    .put("nickName", nickName).put("isLecturer", "" + lecturer).put("playTerminal", playTerminal)
                    .put("detailUrl", base + "detail/").put("joinUrl", base + "join/")
                    .put("userListUrl", base + "users/").put("putmobileUrl", base + "put-mobile/")
                    .put("quitUrl", base + "quit/").put("banMemberUrl", base + "ban")
                    .put("totalBanUrl", base + "total-ban").put("sizeUrl", base + "size")
                    .put("transPowerUrl", base + "trans-power").put("liveStatusUrl", base + "status");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A GET on the backend, as another client sees it. */
    public String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            // Reading the input stream sends the request; an error status makes getInputStream
            // throw an IOException, which becomes a test failure.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A form request to the backend, as another client sends it. */
    public String send(String method, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            // The method must be set before the connection opens, and writing the body is what
            // opens it.
            c.setRequestMethod(method);
            c.setDoOutput(true);
            // The form goes out as raw UTF-8 bytes, already encoded by the caller.
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public void stop() {
        backend.stop();
    }
}
