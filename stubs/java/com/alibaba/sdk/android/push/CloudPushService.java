// Stand-in for com.alibaba.sdk.android.push.CloudPushService (Aliyun push SDK, not served): the
// push service the app registers with; PushServiceFactory gives the instance.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    /** -1 off, 0 errors, 1 info, 2 debug. */
    void setLogLevel(int level);

    /** Answers through the callback, on the main thread, with this device's id. */
    void register(Context context, CommonCallback callback);
}
