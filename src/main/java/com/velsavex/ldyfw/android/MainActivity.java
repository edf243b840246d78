/*
 * Runs the Unity game's Android activity and offers static methods for device queries (model, OS
 * version, MAC address, memory, CPU, screen size, notch, clipboard, battery). Those static methods
 * also start login, payment, role upload, local alarms and video players. onCreate must run first:
 * it stores this activity in the static activity and context fields that most static methods read,
 * then measures the screen, applies the cutout flag and registers the battery receiver. Results
 * and events go back to Unity through UnitySendMessage, always aimed at the object named in
 * SDKMan, which SDKSetReceiverName can change. Login success from any of the three paths is sent
 * as the same pipe-separated string built from one set of JSON fields.
 */
package com.velsavex.ldyfw.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.book.bo.weird.talk.bo.Bo;
import com.book.bo.weird.talk.ground.bo_shape.AuthUser;
import com.book.bo.weird.talk.pay.proxy.PayListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONObject;

/**
 * Instance state is limited to the battery receiver and the last requested orientation; everything
 * else the static methods share lives in static fields.
 */
public class MainActivity extends UnityPlayerActivity {

    //region Getter
    /**************************************    region Getter    **************************************/


    public static boolean IsOrientationLeft() {     // 橫向時，是否是左邊方向
        // Reflects only the last landscape request handled by setRequestedOrientation; portrait
        // requests leave it unchanged.
        return IsOrientationLandscapeLeft;
    }

    public static boolean IsPushStopped() {     // 是否已經禁用推播
        // Hard-wired to false, so ResumePush and any other caller always see push as not stopped.
        return false;
    }

    public static String GetDeviceName() {   // 取得裝置型號，並轉換編碼為UTF-8
        String _DeviceModelName;
        _DeviceModelName = "";
        try {
            _DeviceModelName = Build.MODEL;
            // Build.MODEL is turned into bytes in the default charset and decoded as UTF-8; if
            // that throws, the model string already assigned is returned, and "" only if reading
            // the model itself fails.
            _DeviceModelName = new String(_DeviceModelName.getBytes(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _DeviceModelName;
    }

    public static String GetSystemVersion() {    //Android 系統版本號碼，並轉換編碼為UTF-8
        String _SystemVersion;
        _SystemVersion = "";
        try {
            _SystemVersion = Build.VERSION.RELEASE;
            // Same round trip as GetDeviceName, applied to the release string of the OS.
            _SystemVersion = new String(_SystemVersion.getBytes(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _SystemVersion;
    }

    public static String GetMacAddress()        //  取得第一個有效網卡的MAC address
    {
        String macAddress = "";
        try {
            // Walks interfaces in enumeration order and keeps the first one with a non-empty
            // hardware address, so loopback and other address-less interfaces are skipped.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iF = interfaces.nextElement();
                byte[] addr = iF.getHardwareAddress();
                if (addr == null || addr.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    // Each byte becomes two uppercase hex digits plus a colon; e.g. bytes 0x0A and
                    // 0x1B give "0A:1B:", and the trailing colon is cut below to leave "0A:1B".
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                macAddress = new String(buf.toString().getBytes("UTF-8"));
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, logging "" when no interface had an address or
            // the lookup threw.
            Log.e("UE-Java-GetMacAddress", "GetMacAddress wifiinfo: " + macAddress);
        }
        return macAddress;
    }

    public static long GetUnUsedMemery() {       //  取得可用記憶體
        // Reads the static activity, so it needs onCreate to have run.
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes, so dividing by 1024 gives KB; e.g. 2147483648 bytes becomes
        // 2097152, the same unit GetTotalMemery returns.
        return memoryInfo.availMem / 1024;
    }

    /**
     * @return 系統總記憶體
     */
    public static long GetTotalMemery() {

        BufferedReader br = null;
        try {
            // Only the first line of /proc/meminfo is read, and the code expects it to hold the
            // total in the form "MemTotal:   3891264 kB".
            br = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String line = br.readLine();
            // Takes the text between the first ':' and the first 'k' and trims it, so the example
            // line yields 3891264, in kB.
            return Integer.parseInt(line.substring(line.indexOf(':') + 1, line.indexOf('k')).trim());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 1024 * 1024 is 1048576, in the same kB unit as the parsed value.
        return 1024 * 1024;     // 當無法取得資訊時，直接回傳1GB
    }

    public static int GetMaxCpuFreq() {
        // The four CPU getters only delegate to UECPUTools and return its results unchanged.
        return UECPUTools.GetMaxCpuFreq();
    }

    public static int GetCurCpuFreq() {
        return UECPUTools.GetCurCpuFreq();
    }

    public static int GetMinCpuFreq() {
        return UECPUTools.GetMinCpuFreq();
    }

    public static String GetCurCpuName() {
        return UECPUTools.GetCpuName();
    }

    public static String GetTextFromClipboard() {
        // clipboard is assigned only inside CopyTextToClipboard, so until that has run once this
        // returns "" even if the system clipboard holds text.
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {   //是否包含純文字
                ClipData clipData = clipboard.getPrimaryClip();
                // Only the first item of a plain-text clip is read.
                ClipData.Item item = clipData.getItemAt(0);
                return item.getText().toString();
            }
        }
        return "";
    }

    //endregion

    /**************************************    region Setter     **************************************/

    public static void CopyTextToClipboard(String str) {
        Log.e(TAG, "UE-Java-CopyTextToClipboard str :" + str);

        try {
            // Gives the calling thread a Looper if it has none before the clipboard service is
            // fetched on it; a thread that already has one is left as is.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            // Fetched on every call and kept in the static field that GetTextFromClipboard reads.
            clipboard = (ClipboardManager) MainActivity.activity.getSystemService(Context.CLIPBOARD_SERVICE);

            // "data" is only the clip's label; the copied text is str.
            ClipData clip = ClipData.newPlainText("data", str);
            clipboard.setPrimaryClip(clip);
            Log.e(TAG, "UE-Java-CopyTextToClipboard android.content.ClipboardManager set str to primaryclip :" + str);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Holds the last requested duration in ms; each call overwrites it, and 1000 is also the
     * fallback for text that does not parse.
     */
    private static long vibrateTime = 1000;

    public static boolean GetVibrateService(String time) {
        // Uses the static context set in onCreate.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A null time returns false without vibrating; any other string vibrates, e.g. "250" for
        // 250 ms, while "abc" falls back to 1000 ms.
        if (time == null) {
            return false;
        }
        try {
            vibrateTime = Long.parseLong(time);
        } catch (Exception E) {
            vibrateTime = 1000;
            Log.e(TAG, "UE-Java-VibrateService:: " + E.toString());
        }
        vibrator.vibrate(vibrateTime);

        return true;
    }

    //endregion

    /************************************** endregion Setter     **************************************/

    public void UnRegisterReceiver() {
        // Must pair with the registration in onCreate; unregistering a receiver that is not
        // registered makes the platform throw IllegalArgumentException.
        unregisterReceiver(mReceiver);
        // onDestroy unregisters only a receiver that is still set.
        mReceiver = null;
    }

    /**
     * Log tag shared by most log calls in this class.
     */
    private static final String TAG = "UEAndroid-HongKong";
    /**
     * Feature id handed to the reflected isFeatureSupport call in HasNotchAtVivo.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽
    /**
     * Flag handed to the reflected addHwFlags call in setFullScreenWindowLayoutInDisplayCutout.
     */
    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;//设置使用刘海区


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only forwards, so configuration changes are left to the Unity player base class.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static activity and context are set before anything else, since the static helpers
        // and the callbacks registered below read them.
        activity = this;
        context = this;
        // Tells the Unity receiver named by SDKMan that init succeeded; the value "7" is passed
        // through as is.
        UnityPlayer.UnitySendMessage(SDKMan, "InitSuccessCallBack", "7");

        // Registers the handler passed to setUserLoginExit; when it runs, Unity first gets
        // LogoutSuccessCallBack, then either a LoginSuccessCallBack rebuilt from stored login info
        // or the result of a new login.
        Bo.userEvent().setUserLoginExit(() -> {
            Log.d(TAG, "onCreate: 用户在sdk内部 退出了游戏账号 ");
            UnityPlayer.UnitySendMessage(SDKMan, "LogoutSuccessCallBack", "success");

            String info = Bo.userEvent().loginUserInfoStr();
            // A non-empty stored info string is reused directly instead of opening login again.
            if (!info.isEmpty()) {
                Log.e(TAG, "onLoginSuccess:  用户已登录");
                try {
                    // 解析JSON数据
                    JSONObject jsonObject = new JSONObject(info);
                    // 访问内部的info对象
                    JSONObject infoObject = jsonObject.getJSONObject("info");
                    // 从info对象中获取sign和userid
                    String sign = infoObject.getString("sign");
                    String userId = infoObject.getString("userid");

                    // Builds "success|msg|userid|time|sign" and then appends ",userid"; e.g. info
                    // {"sign":"s","userid":"42","msg":"ok","time":"t"} gives
                    // "success|ok|42|t|s,42".
                    String msg = "success" + "|" + infoObject.getString("msg") + "|" + userId +
                            "|" + infoObject.getString("time") + "|" + sign;
                    msg += "," + userId;
                    UnityPlayer.UnitySendMessage(SDKMan, "LoginSuccessCallBack", msg);
                } catch (Exception e) {
                    // Malformed JSON or a missing key lands here, and Unity gets no callback.
                    e.printStackTrace();
                }
            } else {
                // With no stored info, login is started and the same message is built from the
                // string its callback delivers.
                Bo.userEvent().onLogin(activity, infoStr -> {
                    Log.e(TAG, "onLoginSuccess:  用户已登录" + infoStr);
                    try {
                        // 解析JSON数据
                        JSONObject jsonObject = new JSONObject(infoStr);
                        // 访问内部的info对象
                        JSONObject infoObject = jsonObject.getJSONObject("info");
                        // 从info对象中获取sign和userid
                        String sign = infoObject.getString("sign");
                        String userId = infoObject.getString("userid");

                        String msg = "success" + "|" + infoObject.getString("msg") + "|" + userId +
                                "|" + infoObject.getString("time") + "|" + sign;
                        msg += "," + userId;
                        UnityPlayer.UnitySendMessage(SDKMan, "LoginSuccessCallBack", msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

        });
        AuthUser userAuth = Bo.userEvent().loginUserInfo();
        // The auth object is touched only when a logged-in user exists; a null result is skipped.
        if (userAuth != null) {
            userAuth.getAuth();
        }

        //手机分辨率信息
        initScreenSize();

        // Runs once on this activity's window; on devices without the reflected class it only
        // logs.
        setFullScreenWindowLayoutInDisplayCutout(activity.getWindow());

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so mReceiver gets the current level right
        // after registering and again on each change, until onDestroy or UnRegisterReceiver
        // removes it.
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }


    /**
     * No orientation has been requested yet.
     */
    private int mRequestedOrientationCode = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    @Override
    public void setRequestedOrientation(int requestedOrientationCode) {
        // super runs on every call, even a repeat, so the platform always gets the request; only
        // the bookkeeping and the Unity notice below are skipped for repeats.
        super.setRequestedOrientation(requestedOrientationCode);

        // 如果與上一次呼叫時的橫向資料相同，則不需要再次強迫橫向
        if (mRequestedOrientationCode == requestedOrientationCode)
            return;
        mRequestedOrientationCode = requestedOrientationCode;

        // Only the two landscape codes change state and notify Unity: "0" for landscape and "1"
        // for reverse landscape; portrait and any other code are stored but send nothing.
        switch (requestedOrientationCode) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:  // 直向，上圖下文, 預設直向
                break;

            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT: // 反向， 上文下圖
                break;

            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:  // 橫向，上圖下文, 頭部靠左, 景物在左
                Log.e(TAG, "setRequestedOrientation IsOrientationLandscapeLeft: 0");
                IsOrientationLandscapeLeft = true;

                UnityPlayer.UnitySendMessage(SDKMan, "SDKOrientationChange", "0");
                break;

            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:  // 橫向，上圖下文, 頭部靠右, 景物在右

                Log.e(TAG, "setRequestedOrientation IsOrientationLandscapeLeft: 1");
                IsOrientationLandscapeLeft = false;

                UnityPlayer.UnitySendMessage(SDKMan, "SDKOrientationChange", "1");
                break;
        }
    }

    /**
     * Left empty so the default back handling, which would finish the activity, never runs; the
     * back key is handled in onKeyDown instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key so only the exit dialog appears; every other
            // key goes to the base class.
            case KeyEvent.KEYCODE_BACK:
                _ShowGameExitDialog();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * @Description:show exit game dialog 遊戲自己的結束對話框
     */
    private void _ShowGameExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("遊戲自己的退出確認");
        builder.setMessage("歐巴，現在還早，要不要再玩一會？");
        // Cancelable, so back or a tap outside closes the dialog just like the positive button.
        builder.setCancelable(true);

        // The listener does nothing; the dialog dismisses itself on the click, and the game goes
        // on.
        builder.setPositiveButton("繼續", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setNeutralButton("退出遊戲", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Ends the whole app rather than just this activity.
                QuitUnity();
            }
        });

        builder.show();
    }

    private void initScreenSize() {
        try {
            // getSize reports the app's usable display area, which may leave out system bars.
            Display display = this.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            mScreenWidth = point.x;
            mScreenHeight = point.y;

            // A size that is not positive is replaced by the system display metrics.
            if (mScreenWidth <= 0 || mScreenHeight <= 0) {
                mScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                mScreenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            }
        } catch (Exception e) {
            // On an exception the fields keep their previous values, -1 on first run, which
            // SDKGetScreenWidth and SDKGetScreenHeight then return.
            Log.e(TAG, "initScreenSize error:" + e.getMessage());
        }

        Log.d(TAG, "initScreenSize: " + mScreenWidth + ", " + mScreenHeight);
    }

    protected void onSaveInstanceState(final Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);

    }

    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            // Unregisters before super.onDestroy, while this context still owns the registration.
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();

    }

    protected void onPause() {
        super.onPause();
    }

    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
    }

    protected void onResume() {
        super.onResume();
        // Sends LoginFailCallBack with an empty value on every resume, including the first one
        // right after onCreate.
        UnityPlayer.UnitySendMessage(SDKMan, "LoginFailCallBack", "");
    }

    protected void onStart() {

        super.onStart();
    }

    protected void onStop() {

        super.onStop();
    }

    /**
     * Alarm id counter: each LocalNotify call uses the current value and then increments it, so
     * calls get 0, 1, 2 in turn; being static and unsaved, it starts again at 0 with a new
     * process.
     */
    private static int ID = 0;


    //region Local Push

    /**************************************    region LocalNotify Function    **************************************/

    public static void LocalNotify(String name, String title, String message, int time, boolean isRepeat, boolean playVibrate) {
        Log.e("UE-Java-LocalNotify", "name :" + name + " title:" + title + " message:" + message + " time:" + time + " repeat:" + isRepeat);
        // Both branches make the same call, and isRepeat is forwarded to AlarmReceiver.startAlarm
        // either way.
        if (isRepeat) {
            AlarmReceiver.startAlarm(name, title, message, time, ID++, isRepeat, playVibrate);
        } else {
            AlarmReceiver.startAlarm(name, title, message, time, ID++, isRepeat, playVibrate);
        }
    }

    public static void CancelLocalNotify() {
        // Passes the static activity, so it needs onCreate to have run.
        AlarmReceiver.clearNotification(activity);
    }

    public static void StopPush() {

    }

    public static void ResumePush() {
        // Only reads the push flag, which is always false; no state changes.
        IsPushStopped();    // 是否已經停止推播
    }

    //endregion

    /**************************************    region QuitUnity     **************************************/
    public static void QuitUnity() {
        // Kills this process by its own pid, then finishes the activity and exits the VM.
        android.os.Process.killProcess(android.os.Process.myPid());
        activity.finish();
        System.exit(0);
    }
    //endregion

    /************************************** region Bright / Invoke **************************************/

    public static void SetLowBrightness(int value) {
    }

    public static void RecoverBrightness() {
    }

    //endregion

    /**
     * @msg: 取得状态栏高度
     * @param: void
     * @return: 状态栏高度---像素值
     * @note:
     */
    static public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; when no such id exists, 0
        // is returned.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = context.getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    public static boolean IsFullScreenCutout() {
        // Gives exactly the result of HasNotch.
        if (HasNotch()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @msg: 判斷是否是异形屏
     * @param: void
     * @return: false 正常屏幕 / true 异形屏幕
     * @note:
     * SDK >= 28 使用Google官方API确定异形屏
     * 其余按品牌判断: XIAOMI + HUAWEI + VIVO + OPPO
     */
    public static boolean HasNotch() {
        // On API 28 and above only the cutout API decides, with no brand check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.e(TAG, "Build.VERSION.SDK_INT >= 28");
            // Reads the root insets of the activity's decor view, so it returns false if the view
            // is not yet attached.
            return HasNotchAtGoogle(activity);
        } else {
            String brand = Build.BRAND;
            Log.d("brand::::: ", brand);

            // The brand is lowercased and matched as a substring in this fixed order, the first
            // match wins, and any other brand counts as having no notch.
            if (brand.toLowerCase().contains("xiaomi")) {
                return HasNotchAtXiaoMi(context);
            } else if (brand.toLowerCase().contains("huawei")) {
                return HasNotchAtHuaWei(context);
            } else if (brand.toLowerCase().contains("vivo")) {
                return HasNotchAtVivo(context);
            } else if (brand .toLowerCase().contains("oppo")) {
                return HasNotchAtOppo(context);
            } else {
                return false;
            }
        }
    }


    /**
     * @msg: XiaoMi 判斷是否是异形屏
     * @param: void
     * @return:
     * @note:
     */
    public static boolean HasNotchAtXiaoMi(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Reads a system property through reflection on the hidden
            // SystemProperties.get(String); the class object is passed as receiver, which is
            // ignored for a static method.
            @SuppressLint("PrivateApi")
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            String result = (String) get.invoke(SystemProperties, "ro.miui.notch");
            Log.d("HasNotchAtXiaoMi::", result);
            // Only the exact value "1" counts as a notch.
            ret = result.equals("1");
        } catch (ClassNotFoundException e) {
            // Each of the four reflection failures only prints its trace and leaves ret false.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @msg: HuaWei 判斷是否是异形屏
     * @param: void
     * @return:
     * @note:
     */
    public static boolean HasNotchAtHuaWei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi")
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        }finally {
            // Returning from finally makes the method return ret for every outcome, so any
            // throwable, even one not caught above, ends in false.
            return ret;
        }
    }

    /**
     * @msg: Vivo 判斷是否是异形屏
     * @param: void
     * @return:
     * @note:
     */
    public static boolean HasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi")
            Class FtFeature = classLoader.loadClass("com.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // Passes NOTCH_IN_SCREEN_VOIO to the static feature query found by reflection.
            ret = (boolean) method.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        }finally {
            // As in HasNotchAtHuaWei, the return in finally turns every failure into false.
            return ret;
        }
    }

    /**
     * @msg: OPPO 判斷是否是异形屏(OPPO 使用 HasFeature)
     * @param: void
     * @return:
     * @note:
     */
    public static boolean HasNotchAtOppo(Context context) {
        // A plain feature lookup with no reflection; it is false on any device that does not
        // declare this feature name.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }


    /**
     * @msg: Google 判斷是否是异形屏
     * @param: void
     * @return:
     * @note:
     * 使用 DisplayCutout API
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static boolean HasNotchAtGoogle(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Log.e(TAG, "HasNotchAtGoogle: decorView" );
        if (decorView != null) {
            // getRootWindowInsets is null until the view is attached to a window, which leads to
            // false.
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            Log.e(TAG, "HasNotchAtGoogle: windowInsets" );
            if (windowInsets != null) {
                DisplayCutout cutout = windowInsets.getDisplayCutout();
                Log.e(TAG, "HasNotchAtGoogle: displayCutout" );
                if (cutout != null) {
                    List<Rect> rects = cutout.getBoundingRects();
                    Log.e(TAG, "HasNotchAtGoogle: rects" + (rects != null ? "" + rects.size() : "rects == null"));
                    // A cutout with at least one bounding rect counts as a notch; a null or empty
                    // list does not.
                    if (rects != null && rects.size() > 0) {
                        Log.e(TAG, "HasNotchAtGoogle: rects > 0" );
                        //是刘海屏
                        return true;
                    }
                } else {
                    Log.e(TAG, "HasNotchAtGoogle: displayCutout == null" );
                }
            }
        }
        return false;
    }

    /**
     * @msg: 判斷是否缺少蓝牙模块
     * @param: void
     * @return:
     * @note:
     */
    public static boolean notHasBlueTooth () {
        // A device with no adapter at all counts as missing.
        if (BluetoothAdapter.getDefaultAdapter() == null)  return true;

        // An adapter that reports no name counts as missing.
        String adapterName = BluetoothAdapter.getDefaultAdapter().getName();
        if (TextUtils.isEmpty(adapterName))  return true;

        return false;
    }

    /**
     * @msg: 判斷是否缺少光模块
     * @param: void
     * @return:
     * @note:
     */
    public static boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Missing means the sensor manager offers no default light sensor.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        return sensor == null;
    }

    /**
     * @msg: 判斷是否是模拟器
     * @param: void
     * @return:
     * @note:
     */
    public static boolean hasDeviceSimulator() { // 判斷是否是模拟器
        // True when either check reports missing; if the Bluetooth check is already true, the
        // sensor check is skipped by short-circuit evaluation.
        return notHasBlueTooth() || notHasLightSensorManager(context);
    }

    /**
     * @msg: 适配异形屏 (华为 LayoutParamsEx)
     * @param: void
     * @return:
     * @note:
     */
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (null == window) {
            return;
        }
        // The attributes object is wrapped by the reflected class and flagged in place.
        final WindowManager.LayoutParams attrs = window.getAttributes();

        try {
            // On devices without this vendor class, ClassNotFoundException is logged and the
            // window is left as it was.
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(attrs);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hw notch screen flag api error");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hw notch screen flag api error");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "hw notch screen flag api error");
        } catch (Exception e) {
            Log.e(TAG, "other Exception");
        }
    }

    /**
     * Name of the Unity object every UnitySendMessage call here targets; each call reads it at
     * send time, so a later change redirects all following messages.
     */
    static String SDKMan = "SDKMan";
    /**
     * activity and context hold the same instance, set in onCreate; the static methods that use
     * them throw if called before that.
     */
    public static Activity activity;
    private static Context context;
    private static ClipboardManager clipboard;// 获取剪切板管理器
    private static boolean IsOrientationLandscapeLeft = false;   //初始狀態Home鍵預設在右邊

    /**
     * Filled on the first SDKAssetsIsFileExists call, together with the root listing in
     * mAssetFiles, and reused after that.
     */
    public static AssetManager mAssetManager;  // Assets路徑
    static private String[] mAssetFiles;

    public static boolean SDKIsMicorphoneMute() {

        try {
            // The AudioManager is fetched once and cached in audioManager; a failure there returns
            // false.
            if (audioManager == null)
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return audioManager.isMicrophoneMute();
    }

    static private AudioManager audioManager;

    public static void SDKLogin() {
        Log.e(TAG, "--call SDKLogin-->");
        // If stored login info exists, Unity gets LoginSuccessCallBack at once; otherwise login
        // opens and the message is sent from its callback.
        String info = Bo.userEvent().loginUserInfoStr();
        if (!info.isEmpty()) {
            Log.e(TAG, "onLoginSuccess:  用户已登录");
            try {
                // 解析JSON数据
                JSONObject jsonObject = new JSONObject(info);
                // 访问内部的info对象
                JSONObject infoObject = jsonObject.getJSONObject("info");
                // 从info对象中获取sign和userid
                String sign = infoObject.getString("sign");
                String userId = infoObject.getString("userid");

                // Same "success|msg|userid|time|sign,userid" layout as in onCreate; a parse error
                // is only printed and sends nothing.
                String msg = "success" + "|" + infoObject.getString("msg") + "|" + userId +
                        "|" + infoObject.getString("time") + "|" + sign;
                msg += "," + userId;
                UnityPlayer.UnitySendMessage(SDKMan, "LoginSuccessCallBack", msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Bo.userEvent().onLogin(activity, infoStr -> {
                Log.e(TAG, "onLoginSuccess:  用户已登录 " + infoStr);
                try {
                    // 解析JSON数据
                    JSONObject jsonObject = new JSONObject(infoStr);
                    // 访问内部的info对象
                    JSONObject infoObject = jsonObject.getJSONObject("info");
                    // 从info对象中获取sign和userid
                    String sign = infoObject.getString("sign");
                    String userId = infoObject.getString("userid");

                    String msg = "success" + "|" + infoObject.getString("msg") + "|" + userId +
                            "|" + infoObject.getString("time") + "|" + sign;
                    msg += "," + userId;
                    UnityPlayer.UnitySendMessage(SDKMan, "LoginSuccessCallBack", msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public static void SDKLogout() {
        Log.e(TAG, "--call SDKLogout-->");
        // Uses the static activity set in onCreate.
        Bo.userEvent().onExitLogin(activity);

    }

    /**
     * @param payType            支付类型
     * @param info               订单详细描述
     * @param money              支出金额
     * @param payId              订单支付Id
     * @param order              订单编号
     * @param serverId           服务器Id
     * @param roleId             角色Id
     * @param roleName           角色名称
     * @param level              角色等级
     */
    public static void SDKPayment(String payType, String info, String money, String payId, String order, String serverId, String roleId, String roleName, String level) {
        Log.e(TAG, "call SDKPayment");

        try {
            //调用支付功能
            PayListener payListener = new PayListener() {
                @Override
                public void success(String msg) {

                    Log.d(TAG, "onCreate: 支付成功 ");
                    UnityPlayer.UnitySendMessage(SDKMan, "PaySuccessCallBack", "Success");
                }

                @Override
                public void error() {
                    Log.d(TAG, "onCreate: 支付失败 ");
                    UnityPlayer.UnitySendMessage(SDKMan, "PayFailCallBack", "Failed");
                }

                @Override
                public void onLoginSuccess(String msg) {
                    // Keeps the interface's default behaviour and only adds a log line.
                    PayListener.super.onLoginSuccess(msg);
                    Log.d(TAG, "onCreate: 用户已登录" + msg);
                }

            };

            // Each argument goes to the builder under its own setter, with both ext fields null;
            // the returned string is only logged.
            String payParamJson = Bo.onPaying().onPlayingParam(payListener).payId(payId)
                    .info(info)
                    .money(money)
                    .payType(payType)
                    .level(level)
                    .roleName(roleName)
                    .roleId(roleId)
                    .order(order)
                    .server(serverId)
                    .ext(null)
                    .extV2(null).startPaying(activity);
            Log.d("startPaying", payParamJson);

        } catch (Exception e) {
            // A failure while building or starting the payment is only logged, and Unity gets no
            // callback for it.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 加载框
     */
    public static void SDKLBOpenDownload() {
    }

    public static void SDKLBCurrentDownload() {
    }

    public static void SDKLBCloseDownload() {
    }

    /**
     * The download-box methods give fixed answers: both sizes 0, not a small package and download
     * always finished, while the three void methods do nothing.
     */
    public static long SDKLBGetTotalDLSize() {
        return 0;
    }

    public static long SDKLBGetCurrentDLSize() {
        return 0;
    }

    public static boolean SDKLBIsSmallPkg() {
        return false;
    }

    public static boolean SDKLBIsDownloadFinished() {
        return true;
    }

    /********************************** endregion 加载框 *******************************/


    public static String SDKGetDeviceId() {
        // Both device getters return "" in every case.
        return "";
    }

    public static String SDKDeviceOSVersion2() {
        return "";
    }

    /**
     * @return 应用版本名称
     */
    public static String SDKGetAppVersionName() {
        String appVersionName = "";
        try {
            // The package is looked up by the name in the package_name string resource, not by
            // this app's own package name; if no package has that name, the exception leaves "" as
            // the result.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getResources().getString(R.string.package_name), 0);
            appVersionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /**
     * @return 版本号码
     */
    public static String SDKGetAppVersionCode() {
        String appVersionCode = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getResources().getString(R.string.package_name), 0);
            // versionCode becomes its decimal text, e.g. 12 becomes "12"; on failure "" is
            // returned.
            appVersionCode = String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersionCode;
    }

    /**************************************   region AndroidSystem Resource Function   **************************************/

    /************************************** Plugin ************************************/

    public static void SDKSetReceiverName(String name) {
        Log.e(TAG, "SDKSetReceiverName: " + name);
        // Affects all later Unity messages, including those from callbacks registered earlier,
        // since each reads SDKMan when it sends.
        SDKMan = name;
    }

    public static void SDKSubmitRoleInfo(int dataType, String roleID, String roleName, String roleLevel, String serverID, String serverName, String vipLevel) {
        Log.e(TAG, "--call SDKSubmitRoleInfo-->");
        // dataType is sent as its decimal text, e.g. 2 becomes "2"; serverName goes to setServer
        // and serverID to setArea.
        Bo.onGameRole().onUpLoadRole()
                .setLevel(roleLevel)
                .setGid(roleID)
                .setName(roleName)
                .setServer(serverName)
                .setArea(serverID)
                .setState(dataType + "")
                .submitting(activity);
    }


    public static void GoToStartVideoPlayer(String VideoName, boolean isOpenAudio, boolean isSkipPlayCG) {
        Bundle bundle = new Bundle();
        // A null name returns before any activity starts.
        if (VideoName == null) {
            return;
        }
        bundle.putString("url", VideoName);
        bundle.putBoolean("isOpenAudio", isOpenAudio);
        bundle.putBoolean("isSkipPlayCG", isSkipPlayCG);

        Log.e("UE-StartVideoPlayer:", VideoName + "   " + isOpenAudio + " isSkipPlayCG " + isSkipPlayCG);
        // context is the activity itself, so the player starts in the current task; the name and
        // both flags travel as extras under "url", "isOpenAudio" and "isSkipPlayCG".
        Intent intent = new Intent(context, UEStartVideoPlayer.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }


    public static void GoToVideoPlayer(String VideoName, boolean isOpenAudio, boolean isSkipPlayCG) {
        Bundle bundle = new Bundle();
        if (VideoName == null) {
            return;
        }
        bundle.putString("url", VideoName);
        bundle.putBoolean("isOpenAudio", isOpenAudio);
        bundle.putBoolean("isSkipPlayCG", isSkipPlayCG);

        Log.e("UE-GoToVideoPlayer:", VideoName + "   " + isOpenAudio + " isSkipPlayCG " + isSkipPlayCG);
        // Same extras as GoToStartVideoPlayer, but the target activity is MyViewPlayer.
        Intent intent = new Intent(context, MyViewPlayer.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }




    /**
     * -1 until initScreenSize stores a size during onCreate.
     */
    private static int mScreenWidth = -1;
    private static int mScreenHeight = -1;

    public static int SDKGetScreenWidth() {
        return mScreenWidth;
    }

    public static int SDKGetScreenHeight() {
        return mScreenHeight;
    }

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to -1 when absent.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            SendBatterLevel(level, scale);
        }
    };




    private static String mUserId;

    public static void SendBatterLevel(int level, int scale) {
        // Float division: e.g. level 45 and scale 100 give 0.45, sent as "0.45"; with both extras
        // missing -1 / -1 gives 1.0, and a scale of 0 yields Infinity or NaN rather than an
        // exception.
        float ratio = (float) level / scale;
        String msg = Float.toString(ratio);
        UnityPlayer.UnitySendMessage(SDKMan, "BatterCallBack", msg);
    }

    public static boolean SDKAssetsIsFileExists(String fileName) {
        try {
            if (null == mAssetManager) {
                // The manager and the root listing are cached on the first call, so only top-level
                // asset names are ever checked, always against that first listing.
                mAssetManager = activity.getAssets();
                mAssetFiles = mAssetManager.list("");

            }
            if (null == mAssetManager || null == mAssetFiles) {
                Log.e(TAG, "SDKAssetsIsFileExists null == mAssetManager " + fileName);
                return false;
            }
            for (int i = 0; i < mAssetFiles.length; i++) {
                // Matching is exact and case-sensitive, with only the requested name trimmed; a
                // null fileName throws, is caught, and gives false.
                if (mAssetFiles[i].equals(fileName.trim())) {
                    Log.e(TAG, "SDKAssetsIsFileExists is exist:   " + fileName);
                    return true;
                }
            }
            Log.e(TAG, "SDKAssetsIsFileExists not exist: " + fileName);
        } catch (Exception ex) {
            Log.e(TAG, "SDKAssetsIsFileExists Ex :   " + ex.toString());
        }
        return false;
    }


    /**
     * @return base64 string of the scaled JPEG image
     * @brief Get a picture and convert it to base64
     */
    public static String getBase64ImageString(Uri imageUri, Context context, int ImageWidth, int ImageHeight) {
        Bitmap bitmap = null;
        String base64 = "";

        // try-with-resources closes the stream; a missing file surfaces as FileNotFoundException,
        // an IOException, and leaves bitmap null.
        try (InputStream stream = context.getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(stream);
            // The image is stretched to exactly ImageWidth by ImageHeight with no regard for
            // aspect ratio. If the stream can't be opened or decoded, bitmap stays null and "" is
            // returned.
            if (bitmap != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, ImageWidth, ImageHeight, true);
            }

        } catch (IOException e) {

            e.printStackTrace();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap != null) {
            // JPEG at quality 70, then Base64 with NO_WRAP, so the result is a single line with no
            // breaks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            base64 = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        }
        return base64;
    }


    public static int getNavigationBarHeight() {
        Resources resources = activity.getResources();
        // Resolves the platform navigation_bar_height dimension by name and returns its pixel
        // size.
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(identifier);
        Log.v("navigation bar>>>", "height:" + height);
        return height;
    }


    /*******************************************SDK OnActivityResult******************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwarded unchanged to the Unity player base class, as are permission results below.
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
