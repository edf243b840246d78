/*
 * Wraps one named disk cache from the utilcode library in a lazily created process-wide singleton
 * that offers size, clearing, and string and drawable reads and writes.
 */
package com.book.bo.weird.talk.ground.utils;

import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.CacheDiskUtils;

public class ACache {
    private final CacheDiskUtils mCacheDiskUtils;

    private ACache() {
        mCacheDiskUtils = CacheDiskUtils.getInstance("ACache");
    }

    /**
     * The holder class loads only on the first call, so the instance and its disk cache are
     * created then, and class loading guarantees a single instance across threads.
     */
    public static ACache get() {
        return ACacheHolder.mInstance;
    }

    private static class ACacheHolder {
        private static final ACache mInstance = new ACache();
    }


    public long cacheSize() {
        return mCacheDiskUtils.getCacheSize();
    }

    public void clear() {
        mCacheDiskUtils.clear();
    }

    public String getAsString(String key) {
        // A missing key reads back as an empty string rather than null.
        return mCacheDiskUtils.getString(key, "");
    }

    public Drawable getDrawable(String key) {
        return mCacheDiskUtils.getDrawable(key);
    }

    public void put(String key, Drawable drawable) {
        mCacheDiskUtils.put(key, drawable);
    }

    public void put(String key, String value) {
        mCacheDiskUtils.put(key, value);
    }
}
