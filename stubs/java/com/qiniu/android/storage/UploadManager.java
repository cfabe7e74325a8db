// Stand-in for com.qiniu.android.storage.UploadManager (Qiniu Android SDK, not served): the
// served SDK reaches only its own cloud hosts. This one POSTs multipart/form-data (fields token,
// key when given, file) with OkHttp, off the main thread, to the URL in the system property
// qiniu.upload.url, and completes on the main thread with the key from the JSON answer on HTTP
// 200, else with a failed ResponseInfo.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {

    public static final String URL_PROPERTY = "qiniu.upload.url";
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Only the two timeouts are read from the configuration, and the zone and its other settings
     * are ignored, while the SDK uses the zone to pick its upload hosts.
     */
    public UploadManager(Configuration config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    /** options: extra upload options of the SDK; not used here (the app passes null). */
    public void put(File file, String key, String token, UpCompletionHandler handler, Object options) {
        upload(RequestBody.create(OCTET, file), file.getName(), key, token, handler);
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, Object options) {
        put(new File(filePath), key, token, handler, options);
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler handler, Object options) {
        upload(RequestBody.create(OCTET, data), key != null ? key : "data", key, token, handler);
    }

    private void upload(final RequestBody content, final String fileName, final String key,
                        final String token, final UpCompletionHandler handler) {
        // Each upload gets a thread of its own and is sent once, with no retry; the SDK retries
        // failed requests as its configuration allows.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = System.getProperty(URL_PROPERTY);
                String resultKey = key;
                JSONObject json = null;
                ResponseInfo info;
                // With the property unset or empty, nothing is sent and the handler still gets a
                // failed ResponseInfo with status -1 on the main thread; the SDK reads no such
                // property.
                if (url == null || url.isEmpty()) {
                    info = new ResponseInfo(-1, "no upload url: system property " + URL_PROPERTY + " is not set");
                } else {
                    MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("token", token == null ? "" : token);
                    if (key != null) {
                        form.addFormDataPart("key", key);
                    }
                    form.addFormDataPart("file", fileName, content);
                    Request request = new Request.Builder().url(url).post(form.build()).build();
                    try (Response response = client.newCall(request).execute()) {
                        String body = response.body() == null ? "" : response.body().string();
                        if (response.code() == 200) {
                            json = new JSONObject(body);
                            resultKey = json.optString("key", key);
                            info = new ResponseInfo(200, null);
                        } else {
                            info = new ResponseInfo(response.code(), body.isEmpty() ? response.message() : body);
                        }
                    } catch (IOException | JSONException | RuntimeException e) {
                        json = null;
                        info = new ResponseInfo(-1, String.valueOf(e.getMessage()));
                    }
                }
                final String doneKey = resultKey;
                final ResponseInfo doneInfo = info;
                final JSONObject doneJson = json;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(doneKey, doneInfo, doneJson);
                    }
                });
            }
        }, "upload").start();
    }
}
