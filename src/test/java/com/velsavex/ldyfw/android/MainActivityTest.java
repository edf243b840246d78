/*
 * Robolectric tests of MainActivity's static bridge for the game: each test starts a fresh
 * activity, calls the static methods as the game would, and checks the returned values and the
 * messages the game receives, which UnityLog reads back as "receiver.method(argument)" lines.
 * Setup clears that log before the activity starts, so startup messages come first. Teardown puts
 * the static receiver name back to SDKMan, because one test changes it. Where a value depends on
 * the machine, the expectation is read from the system service or the /proc or /sys file it should
 * match, not fixed in the test.
 */
package com.velsavex.ldyfw.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // Cleared before setup so the startup's messages are the first entries, as the first test
        // expects at index 0.
        UnityLog.clear();
        // setup() drives create, start and resume, so the activity's startup has run before any
        // test body.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void defaultReceiver() {
        // The receiver name is static and outlives the activity; without this reset, the GameRoot
        // name set in orientationAndReceiverName would break later tests' "SDKMan." prefixes.
        MainActivity.SDKSetReceiverName("SDKMan");
    }

    @Test
    public void startTellsTheGameAndKeepsScreenSize() {
        // Startup is expected to report init first and, somewhere after it, a login failure.
        assertEquals("SDKMan.InitSuccessCallBack(7)", UnityLog.messages().get(0));
        assertTrue(UnityLog.messages().contains("SDKMan.LoginFailCallBack()"));
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), MainActivity.SDKGetScreenWidth());
        assertEquals(activity.getWindowManager().getDefaultDisplay().getHeight(), MainActivity.SDKGetScreenHeight());
        // A battery broadcast with level 45 of scale 100 is expected to reach the game as 45 / 100
        // = 0.45.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The receiver runs on the main looper, so the broadcast is delivered only once the looper
        // is idled.
        ShadowLooper.idleMainLooper();
        assertTrue(UnityLog.messages().contains("SDKMan.BatterCallBack(0.45)"));
        // Unregisters the battery receiver before the activity is destroyed.
        activity.UnRegisterReceiver();
        controller.destroy();
    }

    @Test
    public void deviceFacts() throws Exception {
        assertEquals(Build.MODEL, MainActivity.GetDeviceName());
        assertEquals(Build.VERSION.RELEASE, MainActivity.GetSystemVersion());
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 2147483648 bytes free; the expected 2097152 is that value divided by 1024, so the result
        // is in kilobytes.
        memoryInfo.availMem = 2147483648L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        assertEquals(2097152, MainActivity.GetUnUsedMemery());
        // First line of the host's /proc/meminfo, e.g. "MemTotal: 8000000 kB"; removing every
        // non-digit leaves 8000000, the total the method must return.
        String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0);
        assertEquals(Long.parseLong(memTotal.replaceAll("\\D", "")), MainActivity.GetTotalMemery());
        assertTrue(MainActivity.getStatusBarHeight() > 0);
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(true);
        assertTrue(MainActivity.SDKIsMicorphoneMute());
        // With no light sensor registered the device counts as a simulator; adding one flips the
        // answer.
        assertTrue(MainActivity.hasDeviceSimulator());
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        assertFalse(MainActivity.hasDeviceSimulator());
        assertFalse(MainActivity.HasNotch());
        String[] assets = activity.getAssets().list("");
        // Padding the first asset's name with spaces checks that the name is trimmed before the
        // lookup.
        assertTrue(MainActivity.SDKAssetsIsFileExists(" " + assets[0] + " "));
        assertFalse(MainActivity.SDKAssetsIsFileExists("no-such-asset.bin"));
        // Version name and code both come back as strings.
        assertEquals("1.0", MainActivity.SDKGetAppVersionName());
        assertEquals("1", MainActivity.SDKGetAppVersionCode());
    }

    @Test
    public void imageAsBase64() throws Exception {
        // A 40 × 20 PNG asked for at 10 × 5; only a non-empty, decodable Base64 result is checked,
        // not the scaled size.
        File png = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String base64 = MainActivity.getBase64ImageString(Uri.fromFile(png), activity, 10, 5);
        assertTrue(Base64.decode(base64, Base64.NO_WRAP).length > 0);
        File text = new File(activity.getCacheDir(), "notes.txt");
        Files.write(text.toPath(), "not an image".getBytes());
        // Without this, Robolectric's bitmap decoding accepts any bytes, and the text file would
        // not be rejected.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Undecodable data and a missing file both give an empty string rather than an exception.
        assertEquals("", MainActivity.getBase64ImageString(Uri.fromFile(text), activity, 10, 5));
        assertEquals("", MainActivity.getBase64ImageString(Uri.fromFile(new File(png + ".gone")), activity, 10, 5));
    }

    @Test
    public void clipboardAndVibration() {
        MainActivity.CopyTextToClipboard("gift code 42");
        assertEquals("gift code 42", MainActivity.GetTextFromClipboard());
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // A numeric string vibrates for that many milliseconds, a non-numeric one falls back to
        // 1000 ms, and null returns false.
        assertTrue(MainActivity.GetVibrateService("250"));
        assertEquals(250, vibrator.getMilliseconds());
        assertTrue(MainActivity.GetVibrateService("long"));
        assertEquals(1000, vibrator.getMilliseconds());
        assertFalse(MainActivity.GetVibrateService(null));
    }

    @Test
    public void orientationAndReceiverName() {
        // Landscape is requested twice but must produce only one orientation message, so a repeat
        // of the current orientation is not reported again.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertTrue(MainActivity.IsOrientationLeft());
        // Later messages use the new receiver name as their prefix.
        MainActivity.SDKSetReceiverName("GameRoot");
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        assertFalse(MainActivity.IsOrientationLeft());
        List<String> messages = UnityLog.messages();
        // Counted, not indexed, because the startup's messages share the log.
        assertEquals(1, messages.stream().filter("SDKMan.SDKOrientationChange(0)"::equals).count());
        assertEquals("GameRoot.SDKOrientationChange(1)", messages.get(messages.size() - 1));
    }

    @Test
    public void backKeyAsksBeforeQuitting() {
        // The back key is consumed and only opens a confirmation dialog; the activity keeps
        // running until that dialog is answered.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cpuFactsComeFromTheKernelFiles() throws Exception {
        // Expected values come from the host's kernel files, since Robolectric runs on the host
        // JVM; a missing file means 0.
        String cpufreq = "/sys/devices/system/cpu/cpu0/cpufreq/";
        assertEquals(freq(cpufreq + "cpuinfo_max_freq"), MainActivity.GetMaxCpuFreq());
        assertEquals(freq(cpufreq + "cpuinfo_min_freq"), MainActivity.GetMinCpuFreq());
        // The current frequency changes between reads, so only its sign is checked: positive when
        // the file exists, 0 otherwise.
        if (new File(cpufreq + "scaling_cur_freq").exists()) {
            assertTrue(MainActivity.GetCurCpuFreq() > 0);
        } else {
            assertEquals(0, MainActivity.GetCurCpuFreq());
        }
        // The name is the text after the colon on the first "Hardware" or "model name" line, e.g.
        // "Hardware : X1" gives "X1"; with no such line it is empty.
        String name = Files.readAllLines(Paths.get("/proc/cpuinfo")).stream()
                .filter(line -> line.matches("(Hardware|model name)\\s*:.*"))
                .map(line -> line.substring(line.indexOf(':') + 1).trim()).findFirst().orElse("");
        assertEquals(name, MainActivity.GetCurCpuName());
    }

    /**
     * Reads the first line of a frequency file as an integer, trimming the newline; 0 when the
     * file is absent.
     */
    private static int freq(String path) throws Exception {
        File file = new File(path);
        return file.exists() ? Integer.parseInt(Files.readAllLines(file.toPath()).get(0).trim()) : 0;
    }

    @Test
    public void localNotifications() {
        // energy fires once after 60 s; daily, whose fifth argument is true, is expected as a
        // repeating alarm with 3600 s as its interval, 3600 × 1000 = 3 600 000 ms.
        MainActivity.LocalNotify("energy", "Energy full", "Come back and play", 60, false, true);
        MainActivity.LocalNotify("daily", "Daily gift", "A gift waits", 3600, true, false);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        List<org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(2, alarms.size());
        assertEquals(3600_000L, alarms.get(1).getIntervalMs());
        // Allows 5 of the 60 seconds for time spent between scheduling and this check.
        assertTrue(alarms.get(0).getTriggerAtMs() - System.currentTimeMillis() > 55_000);

        // Instead of waiting for the alarm, the receiver is called directly with the intent the
        // alarm's PendingIntent carries.
        PendingIntent fired = alarms.get(0).operation;
        new AlarmReceiver().onReceive(activity, shadowOf(fired).getSavedIntent());
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Energy full", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification is expected to open MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Cancelling clears both the shown notifications and every scheduled alarm.
        MainActivity.CancelLocalNotify();
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void videoPlayersOpenWithTheExtras() {
        MainActivity.GoToStartVideoPlayer("/sdcard/cg.mp4", true, false);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UEStartVideoPlayer.class.getName(), started.getComponent().getClassName());
        // Each getBooleanExtra default is the opposite of the expected value, so a missing extra
        // fails the check.
        assertEquals("/sdcard/cg.mp4", started.getStringExtra("url"));
        assertTrue(started.getBooleanExtra("isOpenAudio", false));
        assertFalse(started.getBooleanExtra("isSkipPlayCG", true));
        MainActivity.GoToVideoPlayer("/sdcard/story.mp4", false, true);
        assertEquals(MyViewPlayer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A null url starts nothing, so the queue of started activities stays empty.
        MainActivity.GoToVideoPlayer(null, false, true);
        MainActivity.GoToStartVideoPlayer(null, false, true);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void videoPlayerSkipsOnTapOnlyWhenAllowedAndClosesAtTheEnd() {
        // One intent serves both players; putExtra changes it in place, so the second build sees
        // isSkipPlayCG true.
        Intent intent = new Intent(activity, MyViewPlayer.class).putExtra("url", "/sdcard/story.mp4");
        // MyViewPlayer is assigned to a UEStartVideoPlayer variable, so it extends that class.
        UEStartVideoPlayer player = Robolectric.buildActivity(MyViewPlayer.class, intent.putExtra("isSkipPlayCG", false)).setup().get();
        VideoView videoView = videoView(player);
        assertEquals("/sdcard/story.mp4", shadowOf(videoView).getVideoURIString());
        // With no isOpenAudio extra in the intent, the prepared player's volume is expected at 0.
        MediaPlayer mediaPlayer = new MediaPlayer();
        shadowOf(videoView).getOnPreparedListener().onPrepared(mediaPlayer);
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        long now = SystemClock.uptimeMillis();
        // A tap is an up event at (1, 1); with skipping off it must not close the player, and only
        // the end of playback does.
        videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(player.isFinishing());
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());

        player = Robolectric.buildActivity(UEStartVideoPlayer.class, intent.putExtra("isSkipPlayCG", true)).setup().get();
        videoView = videoView(player);
        videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(player.isFinishing());
    }

    /**
     * The VideoView is expected to be the first child of the content frame, the view the player
     * sets as its content.
     */
    private static VideoView videoView(UEStartVideoPlayer player) {
        return (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
    }
}
