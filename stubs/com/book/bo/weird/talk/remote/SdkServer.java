package com.book.bo.weird.talk.remote;

import com.book.bo.weird.talk.ground.bo_keel.BoKeel;
import com.book.bo.weird.talk.ground.utils.MD5Aid;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SDK's server and its sign-in service (a game's server, not rebuilt here), in
 * this process: it signs accounts in, answers the pay channels that it offers, and keeps the
 * roles that it is sent. Answers and uploads are JSON text, as on the wire.
 */
public class SdkServer {
    private static final String PAY_CHANNELS = "["
            + "{\"payImg\":\"\",\"payName\":\"Google Play\",\"payType\":\"gopay\",\"payIsHalf\":\"0\",\"isvouchers\":\"1\"},"
            + "{\"payImg\":\"\",\"payName\":\"Web\",\"payType\":\"web\",\"payIsHalf\":\"0\",\"isvouchers\":\"0\"}]";
    private static final List<String> sRoles = new ArrayList<>();

    /**
     * The login's info: the account's user id, the time, and their sign under the game's key.
     */
    public static String signIn(String account) throws JSONException {
        String userId = String.valueOf(account.hashCode() & Integer.MAX_VALUE);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject info = new JSONObject()
                .put("sign", MD5Aid.toMd5(userId + time + BoKeel.getInstance().getGameKey()))
                .put("userid", userId)
                .put("msg", "signed in")
                .put("time", time);
        return new JSONObject().put("info", info).toString();
    }

    public static String payChannels() {
        return PAY_CHANNELS;
    }

    public static void uploadRole(String roleJson) {
        sRoles.add(roleJson);
    }

    public static List<String> roles() {
        return sRoles;
    }
}
