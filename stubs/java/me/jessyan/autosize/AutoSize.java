// Stand-in for me.jessyan.autosize.AutoSize (AndroidAutoSize, not served): starts the density
// adaptation of AutoSizeConfig once per process.
package me.jessyan.autosize;

import android.app.Application;
import android.content.Context;

public final class AutoSize {

    private AutoSize() {
    }

    /** For a process other than the main one, which the library's own start-up does not reach. */
    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig.getInstance().init((Application) context.getApplicationContext());
    }

    public static void checkAndInit(Application application) {
        AutoSizeConfig.getInstance().init(application);
    }
}
