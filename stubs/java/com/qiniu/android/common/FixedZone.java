// Stand-in for com.qiniu.android.common.FixedZone (Qiniu Android SDK, not served): names the
// storage region an upload configuration is set to. The stand-in UploadManager sends to the URL
// in the system property qiniu.upload.url whatever the region.
package com.qiniu.android.common;

public class FixedZone {

    public static final FixedZone zone0 = new FixedZone("z0");

    public final String region;

    public FixedZone(String region) {
        this.region = region;
    }
}
