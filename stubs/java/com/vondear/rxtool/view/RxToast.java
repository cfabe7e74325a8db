// Stand-in for com.vondear.rxtool.view.RxToast (RxTool library, not served): shows a plain
// android.widget.Toast with the context kept by RxTool.init, from any thread.
package com.vondear.rxtool.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public final class RxToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RxToast() {
    }

    public static void showToast(final String message) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RxTool.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
