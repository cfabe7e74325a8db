// Stand-in for com.alibaba.sdk.android.push.register.VivoRegister (Aliyun push, vivo channel; not
// served): there is no vivo push here. register tells whether this is a vivo device, where the
// vendor channel would be used.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;

public final class VivoRegister {

    private VivoRegister() {
    }

    public static boolean register(Context context) {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
