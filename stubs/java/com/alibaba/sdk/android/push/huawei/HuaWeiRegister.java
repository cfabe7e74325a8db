// Stand-in for com.alibaba.sdk.android.push.huawei.HuaWeiRegister (Aliyun push, Huawei channel;
// not served): there is no Huawei push here. register tells whether this is a Huawei device,
// where the vendor channel would be used.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;
import android.os.Build;

public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static boolean register(Application application) {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }
}
