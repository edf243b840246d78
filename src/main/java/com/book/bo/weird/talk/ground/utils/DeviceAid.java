/*
 * Builds a device identifier and caches it in AuthInfo so later calls return the same value.
 * getUUID hashes the ANDROID_ID and hardware serial with MD5 when either is usable. When neither
 * is, generateUUID falls back to an MD5 of a random UUID and stores it through PreferenceAid under
 * a key tied to the game id, so it persists across launches.
 */
package com.book.bo.weird.talk.ground.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.book.bo.weird.talk.ground.bo_keel.BoKeel;
import com.book.bo.weird.talk.ground.bo_shape.AuthInfo;

import java.util.UUID;

public class DeviceAid {

    /**
     * 部分设备返回的固定ANDROID_ID值，不能作为唯一标识
     */
    public static final String NORMAL_ANDROID_ID = "9774d56d682e549c";

    public static final String CHAR_TYPE = "utf-8";

    /**
     * 本地保存UUID所用键的前缀
     */
    public static final String UUID_FILE_NAME = "gameUUID.txt";

    /**
     * With game id "42" the key is "gameUUID.txt-42". Only the first call for that key generates a
     * value, and later calls read the stored one back. PreferenceAid must already be initialized.
     */
    private static String generateUUID() {
        String uniqueId = null;
        String gameId = BoKeel.getInstance().getGameId();
        String key = UUID_FILE_NAME + "-" + gameId;
        String info = PreferenceAid.getInstance().getCustomAppProfile(key);
        if (TextUtils.isEmpty(info)) {
            UUID uuid = UUID.randomUUID();
            String str = uuid.toString();
            uniqueId = MD5Aid.toMd5(str);
            PreferenceAid.getInstance().addCustomAppProfile(key, uniqueId);
        } else {
            uniqueId = PreferenceAid.getInstance().getCustomAppProfile(key);
        }
        return uniqueId;
    }

    public static String getUUID(Context context) {
        String uuid = "";
        if (TextUtils.isEmpty(AuthInfo.getUuid())) {
            String serial;
            String androidid;

            serial = Build.SERIAL;

            androidid = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);

            StringBuffer sb = new StringBuffer();

            // The usable parts are concatenated, ANDROID_ID first, so a device with both hashes
            // androidid+serial, and skipping either source changes the resulting id.
            if (!TextUtils.isEmpty(androidid) && !NORMAL_ANDROID_ID.equals(androidid)) {
                sb.append(androidid);
            }
            if (!TextUtils.isEmpty(serial) && !Build.UNKNOWN.equals(serial)) {
                sb.append(serial);
            }

            // The random fallback is used only when both sources are empty or rejected.
            if (TextUtils.isEmpty(sb.toString())) {
                uuid = generateUUID();
            } else {
                uuid = MD5Aid.toMd5(sb.toString());
            }
            // Caching the result lets later calls skip reading the hardware values.
            AuthInfo.setUuid(uuid);
        } else {
            uuid = AuthInfo.getUuid();
        }
        return uuid;
    }
}
