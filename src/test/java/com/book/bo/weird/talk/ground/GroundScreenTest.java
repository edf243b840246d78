/*
 * Robolectric tests of StartsActivity, the BoFragment stack and the toast helpers. Screen is a
 * minimal BoFragment that counts its init, lazy init and visibility callbacks, so tests can see
 * how often each one runs as fragments are pushed and popped. AlbumTest and AlbumExample reuse it
 * as their host. The toast test drives ToastView and reads the views back through ShadowToast.
 */
package com.book.bo.weird.talk.ground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.book.bo.weird.talk.R;
import com.book.bo.weird.talk.ground.ui_ground.activity.StartsActivity;
import com.book.bo.weird.talk.ground.ui_ground.fragment.BoFragment;
import com.book.bo.weird.talk.ground.utils.ToastView;

import me.jessyan.autosize.AutoSizeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroundScreenTest {

    public static class Screen extends BoFragment {
        /**
         * Counts of onInitView, lazyInit and onSupportVisible calls; they are package-private so
         * the tests read them directly.
         */
        int initViews;
        int lazyInits;
        int visibleCalls;

        @Override
        public int getLayoutId() {
            return R.layout.bo_login;
        }

        @Override
        protected void onInitView(View view, Bundle savedInstanceState) {
            initViews++;
        }

        @Override
        protected void lazyInit() {
            lazyInits++;
        }

        @Override
        public void onSupportVisible() {
            super.onSupportVisible();
            visibleCalls++;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void startsActivityScreen() {
        // The system font scale is set to 2, but the activity's configuration must report 1, so
        // text size ignores the user setting.
        RuntimeEnvironment.setFontScale(2f);
        StartsActivity activity = Robolectric.buildActivity(StartsActivity.class).setup().get();
        assertEquals(1f, activity.getResources().getConfiguration().fontScale, 0f);
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        // Density is scaled to a design 360 wide: a screen 1080 px wide gives 3.0.
        assertEquals((float) config.getScreenWidth() / 360, activity.getResources().getDisplayMetrics().density, 0.001f);
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masked so that only the three hiding flags are compared.
        assertEquals(hidden, activity.getWindow().getDecorView().getSystemUiVisibility() & hidden);
    }

    @Test
    public void boFragmentsStackAndTakeTheBackKey() {
        StartsActivity activity = Robolectric.buildActivity(StartsActivity.class).setup().get();
        Screen root = new Screen();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, root).addToBackStack(null).commit();
        idle();
        assertEquals(1, root.initViews);
        assertEquals(1, root.lazyInits);

        // start() from a nested fragment goes to the outer one's container
        Screen nested = new Screen();
        // nested is a child of root, so its own fragment manager is root's child manager, not the
        // activity's.
        root.getChildFragmentManager().beginTransaction().add(nested, "nested").commitNow();
        Screen top = new Screen();
        nested.start(top);
        idle();
        // top has no parent fragment and sits in android.R.id.content, so start went past the
        // nested manager to the activity's and hid root beneath it.
        assertNull(top.getParentFragment());
        assertEquals(android.R.id.content, top.getId());
        assertTrue(root.isHidden());
        assertEquals(1, top.lazyInits);

        // the top fragment is popped, the one beneath shows again without a second lazyInit
        int rootVisible = root.visibleCalls;
        activity.onBackPressed();
        idle();
        assertFalse(top.isAdded());
        assertFalse(root.isHidden());
        // Showing root again calls onSupportVisible once more but neither lazyInit nor onInitView,
        // because root was hidden, not removed.
        assertEquals(rootVisible + 1, root.visibleCalls);
        assertEquals(1, root.lazyInits);
        assertEquals(1, root.initViews);
        assertFalse(activity.isFinishing());

        // the last one left finishes the screen
        activity.onBackPressed();
        // No idle is needed here: with only root left, the back press finishes the activity
        // directly.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toasts() {
        StartsActivity activity = Robolectric.buildActivity(StartsActivity.class).setup().get();
        ToastView.toastHint(null, "hello");
        // A null context or an empty or null message shows nothing; all five calls here leave the
        // count at 0.
        ToastView.toastHint(activity, "");
        ToastView.toastHintVip(activity, null);
        ToastView.toastUserInfo(null, "hello");
        ToastView.toastInfo(activity, "");
        assertEquals(0, ShadowToast.shownToastCount());

        ToastView.toastHint(activity, "Welcome back");
        View info = ShadowToast.getLatestToast().getView();
        assertEquals("Welcome back", ((TextView) info.findViewById(R.id.toasty_text)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.toasty_icon).getVisibility());

        ToastView.toastHintVip(activity, "VIP 3");
        View normal = ShadowToast.getLatestToast().getView();
        assertEquals(View.GONE, normal.findViewById(R.id.toasty_icon).getVisibility());
        // Hint and VIP toasts differ in background colour as well as in the icon.
        assertTrue(((ColorDrawable) info.getBackground()).getColor() != ((ColorDrawable) normal.getBackground()).getColor());

        ToastView.toastUserInfo(activity, "Signed in");
        Toast top = ShadowToast.getLatestToast();
        // User info toasts sit at the top centre, 10 px down.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, top.getGravity());
        assertEquals(10, top.getYOffset());

        ToastView.toastInfo(activity, "first");
        Toast first = ShadowToast.getLatestToast();
        ToastView.toastInfo(activity, "second");
        // A second info toast while the first is still the latest reuses the same Toast and adds
        // no new shown toast, so the count is four: hint, VIP, user info and first.
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals(4, ShadowToast.shownToastCount());
    }
}
