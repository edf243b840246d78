/*
 * Builds coloured custom toasts: the public factories choose a colour resource, icon visibility
 * and duration, and custom inflates the toasty layout and wraps it in a Toast. None of them calls
 * show, so the caller shows the returned toast and can still change it first, as the gravity
 * overload does.
 */
package com.book.bo.weird.talk.ground.views.toasty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.book.bo.weird.talk.R;

/**
 * The SDK's toasts: an info toast is blue with an info icon, a normal one grey without it.
 */
public class Toasty {

    public static Toast info(Context context, CharSequence message) {
        return custom(context, message, R.color.toasty_info, true, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon,
                             int gravity, int xOffset, int yOffset) {
        // Same view as the short info toast, but with the caller's duration and icon choice; the
        // position is set after custom returns because custom leaves the default.
        Toast toast = custom(context, message, R.color.toasty_info, withIcon, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }

    public static Toast normal(Context context, CharSequence message) {
        return custom(context, message, R.color.toasty_normal, false, Toast.LENGTH_SHORT);
    }

    @SuppressWarnings("deprecation")
    private static Toast custom(Context context, CharSequence message, int colorRes, boolean withIcon, int duration) {
        // Inflating with a null parent drops the layout root's own layout params, and the
        // background colour set next covers that whole root.
        View view = LayoutInflater.from(context).inflate(R.layout.toasty_layout, null);
        view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        view.findViewById(R.id.toasty_icon).setVisibility(withIcon ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.toasty_text)).setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        return toast;
    }
}
