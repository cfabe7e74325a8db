// Stand-in for com.qiniu.android.http.ResponseInfo (Qiniu Android SDK, not served): the outcome
// of one upload, its HTTP status (-1 when no answer came) and an error message when it failed.
package com.qiniu.android.http;

public final class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + "}";
    }
}
