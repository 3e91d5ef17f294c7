// Stand-in for Fast Android Networking's ANRequest and its builders: the request goes out through
// OkHttp, the reply is read as a JSON object, and the listener is called on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final boolean post;
    private final Map<String, String> headers;
    private final Map<String, String> bodyParameters;

    private ANRequest(String url, boolean post, Map<String, String> headers, Map<String, String> bodyParameters) {
        this.url = url;
        this.post = post;
        this.headers = headers;
        this.bodyParameters = bodyParameters;
    }

    /** Sends the request; a 2xx reply whose body is a JSON object goes to onResponse, all else to onError. */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            if (post) {
                // body parameters go as a form; its own Content-Type replaces any set in the headers
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> parameter : bodyParameters.entrySet()) {
                    form.add(parameter.getKey(), parameter.getValue() == null ? "" : parameter.getValue());
                }
                builder.post(form.build());
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> listener.onError(new ANError("Bad request URL: " + url, e)));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onError(new ANError("Connection failed: " + e.getMessage(), e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = "";
                try (ResponseBody responseBody = response.body()) {
                    if (responseBody != null) {
                        body = responseBody.string();
                    }
                } catch (IOException e) {
                    MAIN.post(() -> listener.onError(new ANError("Reading the reply failed: " + e.getMessage(), e)));
                    return;
                }
                if (!response.isSuccessful()) {
                    final String message = "HTTP " + response.code() + ": " + body;
                    // Here the status code and body go only into the message; the library's
                    // ANError carries them separately as its error code and error body.
                    MAIN.post(() -> listener.onError(new ANError(message, null)));
                    return;
                }
                try {
                    final JSONObject json = new JSONObject(body);
                    MAIN.post(() -> listener.onResponse(json));
                } catch (JSONException e) {
                    MAIN.post(() -> listener.onError(new ANError("The reply is not a JSON object", e)));
                }
            }
        });
    }

    public static class GetRequestBuilder {
        private final String url;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /** OkHttp has no request priorities, so the priority is not used. */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, false, new LinkedHashMap<>(), new LinkedHashMap<>());
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public PostRequestBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /** OkHttp has no request priorities, so the priority is not used. */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, true, headers, bodyParameters);
        }
    }
}
