package me.jessyan.autosize;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * Stand-in for AndroidAutoSize's configuration (not served): the screen width in pixels, and the
 * design width in dp that the app declares in its manifest's meta-data "design_width_in_dp".
 */
public class AutoSizeConfig {
    private static AutoSizeConfig sInstance;
    private final int mScreenWidth;
    private final int mDesignWidthInDp;

    private AutoSizeConfig(Application application) throws PackageManager.NameNotFoundException {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mDesignWidthInDp = application.getPackageManager().getApplicationInfo(
                application.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("design_width_in_dp");
    }

    /**
     * This stub reads the screen width and the manifest's design width on the first call, through
     * the current application; AndroidAutoSize reads them when init(Application) is called.
     */
    public static synchronized AutoSizeConfig getInstance() {
        if (sInstance == null) {
            try {
                sInstance = new AutoSizeConfig(ActivityThread.currentApplication());
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return sInstance;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getDesignWidthInDp() {
        return mDesignWidthInDp;
    }
}
