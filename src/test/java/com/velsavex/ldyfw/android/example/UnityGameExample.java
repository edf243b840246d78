/*
 * Runs one scripted session and prints it. Each step calls show with a label and the returned
 * value, and show then prints any game messages logged since the previous step. The session covers
 * device facts, clipboard, vibration, a notification, a guest login through the SDK's login
 * screen, an unpaid purchase, a role upload, the video player, a rotation and the back key. It
 * asserts nothing; its output is meant to be read.
 */
package com.velsavex.ldyfw.android.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import com.book.bo.weird.talk.bo.LoginActivity;
import com.book.bo.weird.talk.remote.SdkServer;
import com.velsavex.ldyfw.android.MainActivity;
import com.velsavex.ldyfw.android.UnityLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * Plays the Unity game's part: Android (Robolectric) starts MainActivity, then the game's scripts
 * call its static methods. Prints each answer and each message that the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    /**
     * Count of game messages already printed. show advances it so each message is printed once,
     * under the step that caused it.
     */
    private int seen;

    private void show(String call, Object answer) {
        // Void calls pass null, which prints only the label.
        System.out.println(call + (answer == null ? "" : " -> " + answer));
        List<String> messages = UnityLog.messages();
        for (; seen < messages.size(); seen++) {
            System.out.println("    game receives " + messages.get(seen));
        }
    }

    @Test
    public void play() {
        // The log is not cleared here, so the first show lists the messages sent during startup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show("Android starts MainActivity", null);
        // Sets the receiver name that prefixes later messages.
        MainActivity.SDKSetReceiverName("SDKMan");
        show("SDKSetReceiverName(SDKMan)", null);
        show("GetDeviceName()", MainActivity.GetDeviceName());
        show("GetSystemVersion()", MainActivity.GetSystemVersion());
        show("GetTotalMemery()", MainActivity.GetTotalMemery());
        show("SDKGetScreenWidth() x SDKGetScreenHeight()", MainActivity.SDKGetScreenWidth() + " x " + MainActivity.SDKGetScreenHeight());
        show("SDKGetAppVersionName()", MainActivity.SDKGetAppVersionName());
        show("GetMaxCpuFreq()", MainActivity.GetMaxCpuFreq());
        show("GetCurCpuName()", MainActivity.GetCurCpuName());
        MainActivity.CopyTextToClipboard("INVITE-7Q2");
        show("CopyTextToClipboard(INVITE-7Q2)", null);
        show("GetTextFromClipboard()", MainActivity.GetTextFromClipboard());
        show("GetVibrateService(300)", MainActivity.GetVibrateService("300"));
        MainActivity.LocalNotify("energy", "Energy full", "Come back and play", 3600, false, true);
        show("LocalNotify(energy, in 3600 s)", null);

        MainActivity.SDKLogin();
        // Robolectric records the started login screen instead of running it, so the screen is
        // built from the recorded intent.
        Intent loginScreen = shadowOf(activity).getNextStartedActivity();
        show("SDKLogin()", "opens " + loginScreen.getComponent().getShortClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginScreen).setup().get();
        login.findViewById(com.book.bo.weird.talk.R.id.bo_login_guest).performClick();
        show("the player taps \"Play as guest\"", null);
        // Once a user is signed in, a repeated login sends the stored login to the game.
        MainActivity.SDKLogin();
        show("SDKLogin() again", null);

        // StoreBilling's paid flag is not set in this session, so this purchase fails.
        MainActivity.SDKPayment("gopay", "60 gems", "0.99", "gems_60", "order-1", "s1", "r1", "Hero", "12");
        show("SDKPayment(gems_60) while the store answers unpaid", null);
        MainActivity.SDKSubmitRoleInfo(1, "r1", "Hero", "12", "s1", "Dragon Isle", "0");
        List<String> roles = SdkServer.roles();
        // Prints the role JSON exactly as the server stored it.
        show("SDKSubmitRoleInfo(Hero, level 12, Dragon Isle)", "the server keeps " + roles.get(roles.size() - 1));
        MainActivity.GoToVideoPlayer("/sdcard/story.mp4", false, true);
        show("GoToVideoPlayer(/sdcard/story.mp4)", "opens " + shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        show("landscape", null);
        // The back key only opens a dialog; nothing confirms it, so the activity stays open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        show("back key", "dialog \"" + shadowOf(dialog).getTitle() + "\" showing: " + dialog.isShowing() + " (not confirmed)");
    }
}
