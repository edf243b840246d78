/*
 * Reads fixed entries from the application's manifest metadata, such as the server address, box
 * package, channel, game id and key, game version and login app id. It also reports the app's own
 * name, version name and package name through utilcode helpers.
 */
package com.book.bo.weird.talk.ground.utils;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.MetaDataUtils;

public class AppInfo {
    /**
     * Each metadata getter returns the string stored under its exact, case-sensitive key in the
     * application's manifest metadata.
     */
    public static String baseUrlCrypt() {
        return MetaDataUtils.getMetaDataInApp("BaseUrl");
    }

    public static String boxPackageName() {
        return MetaDataUtils.getMetaDataInApp("BoxPackageName");
    }

    public static String gameChanel() {
        return MetaDataUtils.getMetaDataInApp("july_CHANNEL");
    }

    public static String gameId() {
        return MetaDataUtils.getMetaDataInApp("GameID");
    }

    public static String gameKey() {
        return MetaDataUtils.getMetaDataInApp("GameKey");
    }

    public static String gameVersion() {
        return MetaDataUtils.getMetaDataInApp("july_GAME_VERSION");
    }

    /**
     * The name, version name and package name come from the library's app-level helpers rather
     * than from the passed Context.
     */
    public static String getAppName(Context context) {
        return AppUtils.getAppName();
    }

    public static String getAppVersionName(Context context) {
        return AppUtils.getAppVersionName();
    }

    public static String getPackageName(Context context) {
        return AppUtils.getAppPackageName();
    }

    public static String lineAppId(Context context) {
        return MetaDataUtils.getMetaDataInApp("LineAppId");
    }
}
