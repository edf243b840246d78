/*
 * Gets the running Application without a Context being passed in. getContext reads it from the
 * hidden ActivityThread class through reflection and caches it in a static field. Before the first
 * lookup it sets ActivityThread's mHiddenApiWarningShown flag through reflection. Errors are
 * printed and swallowed, so callers may get null.
 */
package com.book.bo.weird.talk.album.global;

import android.app.Application;

import com.blankj.utilcode.util.ReflectUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AlbumAppGlobals {

    private static Application sApplication;

    private static void closeAndroidPDialog() {
        try {
            Class aClass = ReflectUtils.reflect("android.content.pm.PackageParser$Package").get();
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The flag lives on the ActivityThread instance, so that instance is fetched first
            // through the static currentActivityThread method and then passed to setBoolean.
            Class cls = ReflectUtils.reflect("android.app.ActivityThread").get();
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static Application getContext() {
        // The lookup runs only while the cache is null; if it fails, null is returned and the next
        // call tries again.
        if (sApplication == null) {
            try {
                closeAndroidPDialog();
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method currentApplication = activityThread.getMethod("currentApplication");
                // currentApplication is static, so it is invoked with a null receiver and no
                // arguments.
                sApplication = (Application) currentApplication.invoke(null, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sApplication;
    }
}
