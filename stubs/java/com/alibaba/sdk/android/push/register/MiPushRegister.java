// Stand-in for com.alibaba.sdk.android.push.register.MiPushRegister (Aliyun push, Xiaomi channel;
// not served): there is no Xiaomi push here. register tells whether this is a Xiaomi device,
// where the vendor channel would be used.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;

public final class MiPushRegister {

    private MiPushRegister() {
    }

    public static boolean register(Context context, String appId, String appKey) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
