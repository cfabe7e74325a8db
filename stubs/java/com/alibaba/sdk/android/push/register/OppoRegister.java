// Stand-in for com.alibaba.sdk.android.push.register.OppoRegister (Aliyun push, OPPO channel;
// not served): there is no OPPO push here. register tells whether this is an OPPO device,
// where the vendor channel would be used.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;

public final class OppoRegister {

    private OppoRegister() {
    }

    public static boolean register(Context context, String appKey, String appSecret) {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
