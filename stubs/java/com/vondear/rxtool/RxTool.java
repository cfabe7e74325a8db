// Stand-in for com.vondear.rxtool.RxTool (RxTool library, not served): keeps the application
// context for the other helpers.
package com.vondear.rxtool;

import android.content.Context;

public final class RxTool {

    private static Context context;

    private RxTool() {
    }

    public static void init(Context context) {
        RxTool.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("RxTool.init(context) was not called");
        }
        return context;
    }
}
