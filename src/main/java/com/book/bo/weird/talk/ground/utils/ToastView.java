/*
 * Shows short messages through the Toasty helper, and each method does nothing for a null context
 * or an empty message. Only toastInfo throttles, through a shared static timestamp. The other
 * methods show every message, and toastUserInfo places its toast at the top center.
 */
package com.book.bo.weird.talk.ground.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.book.bo.weird.talk.ground.views.toasty.Toasty;

public class ToastView {

    /**
     * Time in milliseconds of the last toast shown by toastInfo. It starts at zero, so the first
     * call always shows.
     */
    private static long mTime;

    public static void toastHint(Activity activity, String msg) {
        if (activity == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toasty.info(activity , msg).show();
    }

    public static void toastHintVip(Activity activity, String msg) {
        if (activity == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toasty.normal(activity, msg).show();
    }

    public static void toastInfo(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // at most one toast every two seconds
        if (currentTime - mTime > 2000) {
            // Only shown toasts reset the timer: with calls at 0 ms and 1500 ms after a shown
            // toast, the second is dropped, and a call at 2100 ms shows.
            mTime = currentTime;
            Toasty.info(context, msg).show();
        }
    }

    public static void toastUserInfo(Activity activity, String msg) {
        if (activity == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Shown for a short duration with top-centered gravity and offsets of 0 and 10.
        Toasty.info(
                activity,
                msg,
                Toast.LENGTH_SHORT,
                true,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                0, 10).show();
    }

}
