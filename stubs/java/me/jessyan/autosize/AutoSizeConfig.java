// Stand-in for me.jessyan.autosize.AutoSizeConfig (AndroidAutoSize, not served): scales each
// activity so the design size fills the screen. The design size comes from the manifest's
// <application> meta-data design_width_in_dp and design_height_in_dp; each activity (except the
// cancelled classes and their subclasses) gets density = screen width px / design width dp (or
// height / design height when not based on width), its font scale kept. Cancelled activities,
// and all of them when no design size is given, keep the system's density.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.external.ExternalAdaptManager;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();
    private Application application;
    private boolean baseOnWidth = true;
    private boolean customFragment;
    private int designWidthInDp;
    private int designHeightInDp;
    private float initDensity;
    private float initScaledDensity;
    private int initDensityDpi;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return externalAdaptManager;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    /**
     * Lets fragments ask for sizes of their own; no fragment here does, so they take their
     * activity's scaling either way.
     */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public boolean isCustomFragment() {
        return customFragment;
    }

    /** Once per Application object (a process has one; a test run may make several). */
    synchronized void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        initDensity = dm.density;
        initScaledDensity = dm.scaledDensity;
        initDensityDpi = dm.densityDpi;
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidthInDp = info.metaData.getInt("design_width_in_dp");
                designHeightInDp = info.metaData.getInt("design_height_in_dp");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no meta-data: no design size, nothing is scaled
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                adapt(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                adapt(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Sets the activity's (and so the shared) display metrics for that activity. */
    private void adapt(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int design = baseOnWidth ? designWidthInDp : designHeightInDp;
        float density = initDensity;
        if (design > 0 && !externalAdaptManager.isCancelAdapt(activity.getClass())) {
            density = (baseOnWidth ? dm.widthPixels : dm.heightPixels) / (float) design;
        }
        float scaledDensity = density * (initScaledDensity / initDensity);
        int densityDpi = density == initDensity ? initDensityDpi : (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        for (DisplayMetrics metrics : new DisplayMetrics[]{dm, application.getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.scaledDensity = scaledDensity;
            metrics.densityDpi = densityDpi;
        }
    }
}
