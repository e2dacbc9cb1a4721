/*
 * One shared OkHttp client sends GET, form POST and form PUT requests and reports through
 * HttpCallback. Every request goes through enqueue, so none blocks the caller. A network failure
 * hands failedCallback the exception message, while any HTTP response, whatever its status, goes
 * to sucCallback.
 */
package com.zxy.studentapp.common.http;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous requests on OkHttp; the callbacks run on OkHttp's threads. Bodies are form-encoded.
 */
public class HttpUtils {

    public interface HttpCallback {
        void sucCallback(Response response) throws IOException;

        void failedCallback(String err);
    }

    private static HttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Creates the instance lazily; the method is synchronized so that two first callers cannot
     * each create one.
     */
    public static synchronized HttpUtils getInsatance(Context context) {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public void getRequest(String url, HttpCallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    public void simplePostRequest(String url, Map<String, String> params, HttpCallback callback) {
        enqueue(new Request.Builder().url(url).post(form(params)).build(), callback);
    }

    public void putRequest(String url, Map<String, String> params, HttpCallback callback) {
        enqueue(new Request.Builder().url(url).put(form(params)).build(), callback);
    }

    private static RequestBody form(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // String.valueOf sends a null value as the text "null" instead of failing.
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    private void enqueue(Request request, HttpCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage can return null, so err can be null.
                callback.failedCallback(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response once sucCallback returns, so the callback
                // must read the body before returning and must not keep the response.
                try (Response r = response) {
                    callback.sucCallback(r);
                }
            }
        });
    }
}
