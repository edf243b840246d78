/*
 * Lazily created singleton that stores strings and booleans in an MMKV instance whose id is the
 * game key from BoKeel. init must run before the first getInstance, because creating the instance
 * opens the store. A missing string reads back as empty.
 */
package com.book.bo.weird.talk.ground.utils;

import android.content.Context;

import com.book.bo.weird.talk.ground.bo_keel.BoKeel;
import com.tencent.mmkv.MMKV;

public final class PreferenceAid {
    /**
     * The store id is fixed when the singleton is created, so a game key set in BoKeel afterwards
     * does not change which store is used.
     */
    private final MMKV mmkv = MMKV.mmkvWithID(BoKeel.getInstance().getGameKey());

    public static void init(Context context) {
        MMKV.initialize(context);
    }


    public static PreferenceAid getInstance() {
        return JPlayPreferenceHolder.mInstance;
    }

    private static class JPlayPreferenceHolder {
        private static final PreferenceAid mInstance = new PreferenceAid();
    }

    public void addCustomAppProfile(String key, String value) {
        mmkv.encode(key, value);
    }

    public boolean getAppFlag(String key, boolean defaultValue) {
        return mmkv.getBoolean(key, defaultValue);
    }

    public String getCustomAppProfile(String key) {
        return mmkv.getString(key, "");
    }

    public void setAppFlag(String key, boolean value) {
        mmkv.encode(key, value);
    }
}
