// Stand-in for com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (Aliyun push SDK, not
// served): a local push service. There is no push server here: registering gives the device a
// random id, made once and kept in the app's preferences; messages arrive as intents to the app's
// AliyunMessageIntentService.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public final class PushServiceFactory {

    private static final String TAG = "CloudPush";
    private static Context appContext;
    private static final Service SERVICE = new Service();

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static final class Service implements CloudPushService {
        private int logLevel = 1;

        @Override
        public void setLogLevel(int level) {
            logLevel = level;
        }

        @Override
        public void register(Context context, final CommonCallback callback) {
            final String deviceId;
            final String error;
            if (appContext == null) {
                deviceId = null;
                error = "PushServiceFactory.init(context) was not called";
            } else {
                SharedPreferences prefs = appContext.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
                String id = prefs.getString("device_id", null);
                if (id == null) {
                    // The id is a random UUID kept in this app's preferences and no server is
                    // contacted, whereas the library's register connects to the Aliyun push
                    // service, which issues the device id.
                    id = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("device_id", id).apply();
                }
                deviceId = id;
                error = null;
            }
            if (logLevel >= 2) {
                Log.d(TAG, "register: " + (error == null ? "device " + deviceId : error));
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    if (error == null) {
                        callback.onSuccess(deviceId);
                    } else {
                        callback.onFailed("NOT_INITIALIZED", error);
                    }
                }
            });
        }
    }
}
