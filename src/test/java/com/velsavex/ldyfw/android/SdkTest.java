/*
 * Robolectric tests of MainActivity's login, logout, payment and role calls, run against the SDK's
 * login screen and the in-process SdkServer and StoreBilling classes. Each test starts a
 * MainActivity, signs any stored user out, and clears both the started-activity queue and the
 * game's messages, so any login screen or callback seen afterwards comes from the test's own
 * calls. StoreBilling and SdkServer keep static state: the paid flag is reset after each test, and
 * the role list grows across tests, so it is read from its end.
 */
package com.velsavex.ldyfw.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.book.bo.weird.talk.bo.Bo;
import com.book.bo.weird.talk.bo.LoginActivity;
import com.book.bo.weird.talk.ground.bo_shape.deal_param.PayParam;
import com.book.bo.weird.talk.ground.pay.GooglePayAid;
import com.book.bo.weird.talk.ground.pay.PayShape;
import com.book.bo.weird.talk.pay.proxy.PayListener;
import com.book.bo.weird.talk.remote.SdkServer;
import com.book.bo.weird.talk.remote.StoreBilling;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private MainActivity activity;

    @Before
    public void startSignedOut() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bo.userEvent().onExitLogin(activity);
        // Ensures getNextStartedActivity returns only screens opened by the test's own calls.
        shadowOf(activity).clearNextStartedActivities();
        UnityLog.clear();
    }

    @After
    public void unpaid() {
        // The paid flag is static and would otherwise carry into the next test.
        StoreBilling.setPaid(false);
    }

    private static String lastMessage() {
        List<String> messages = UnityLog.messages();
        // Throws if the game has received nothing yet.
        return messages.get(messages.size() - 1);
    }

    /**
     * Signs in as a guest on the login screen that the intent opens; returns what the game got.
     */
    private String signInOn(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Tapping the guest button completes the sign-in and must close the screen.
        login.findViewById(com.book.bo.weird.talk.R.id.bo_login_guest).performClick();
        assertTrue(login.isFinishing());
        return lastMessage();
    }

    @Test
    public void loginOpensTheScreenOnceThenSendsTheStoredLogin() {
        assertNull(Bo.userEvent().loginUserInfo());
        MainActivity.SDKLogin();
        String sent = signInOn(shadowOf(activity).getNextStartedActivity());
        // The argument sits between the first '(' and the final ')' and is split on '|': parts[2]
        // is the user id and parts[4] is "sign,userId".
        String[] parts = sent.substring(sent.indexOf('(') + 1, sent.length() - 1).split("\\|");
        assertTrue(sent.startsWith("SDKMan.LoginSuccessCallBack(success|signed in|"));
        String userId = parts[2];
        String[] signAndUser = parts[4].split(",");
        assertEquals(userId, signAndUser[1]);
        // The sign sent to the game must equal the stored user's auth value.
        assertEquals(signAndUser[0], Bo.userEvent().loginUserInfo().getAuth());

        UnityLog.clear();
        // With a user stored, a second login resends the same message and opens no screen.
        MainActivity.SDKLogin();
        assertEquals(sent, lastMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // a new start reads the stored user
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(signAndUser[0], Bo.userEvent().loginUserInfo().getAuth());
    }

    @Test
    public void logoutTellsTheGameAndOpensTheLoginScreenAgain() {
        MainActivity.SDKLogin();
        String first = signInOn(shadowOf(activity).getNextStartedActivity());
        // Logout is expected to notify the game, clear the stored user and open the login screen
        // again.
        MainActivity.SDKLogout();
        assertTrue(UnityLog.messages().contains("SDKMan.LogoutSuccessCallBack(success)"));
        assertNull(Bo.userEvent().loginUserInfo());
        // the same device signs in to the same user
        String second = signInOn(shadowOf(activity).getNextStartedActivity());
        // Index 2 of the whole message is the user id, because the receiver and method prefix
        // stays inside part 0.
        assertEquals(first.split("\\|")[2], second.split("\\|")[2]);
    }

    @Test
    public void paymentFollowsTheStoresAnswer() throws Exception {
        // While the store answers unpaid, the game is told of a failure and no purchase is
        // recorded.
        MainActivity.SDKPayment("gopay", "60 gems", "0.99", "gems_60", "order-1", "s1", "r1", "Hero", "12");
        assertEquals("SDKMan.PayFailCallBack(Failed)", lastMessage());
        assertFalse(StoreBilling.purchases().containsKey("gems_60"));

        StoreBilling.setPaid(true);
        MainActivity.SDKPayment("gopay", "60 gems", "0.99", "gems_60", "order-2", "s1", "r1", "Hero", "12");
        assertEquals("SDKMan.PaySuccessCallBack(Success)", lastMessage());
        // true means the paid purchase was also consumed.
        assertTrue(StoreBilling.purchases().get("gems_60"));

        // the order as sent
        JSONObject order = new JSONObject(Bo.onPaying().onPlayingParam(new PayListener() {
            @Override
            public void success(String msg) {
            }

            @Override
            public void error() {
            }
        }).payId("gems_60").order("order-3").money("0.99").startPaying(activity));
        // startPaying returns the order as JSON text, and its order and money fields must carry
        // the values given to the builder.
        assertEquals("order-3", order.getString("order"));
        assertEquals("0.99", order.getString("money"));
    }

    @Test
    public void roleReachesTheServer() throws Exception {
        // The arguments map to state 2, gid r1, name Hero, level 12, area s7 and server Dragon
        // Isle.
        MainActivity.SDKSubmitRoleInfo(2, "r1", "Hero", "12", "s7", "Dragon Isle", "3");
        List<String> roles = SdkServer.roles();
        JSONObject role = new JSONObject(roles.get(roles.size() - 1));
        assertEquals("Dragon Isle", role.getString("server"));
        assertEquals("s7", role.getString("area"));
        assertEquals("2", role.getString("state"));
        assertEquals("r1", role.getString("gid"));
        assertEquals("Hero", role.getString("name"));
        assertEquals("12", role.getString("level"));
    }

    @Test
    public void payChannelsComeFromTheServer() {
        List<PayShape.NorPayShapeListItem> channels = new ArrayList<>();
        // The callbacks are Kotlin function types, so each lambda returns Unit.INSTANCE. The
        // checks below assume the list arrives before the call returns.
        new GooglePayAid().getPayListChanel(new PayParam(null), list -> {
            channels.addAll(list);
            return Unit.INSTANCE;
        }, (code, msg) -> {
            fail(msg);
            return Unit.INSTANCE;
        });
        // The server's order is kept: Google Play with vouchers on, then web with vouchers off.
        assertEquals(2, channels.size());
        assertEquals(PayShape.googlePaying, channels.get(0).getPayTypeName());
        assertTrue(channels.get(0).isOnVouchers());
        assertEquals("web", channels.get(1).getPayTypeName());
        assertFalse(channels.get(1).isOnVouchers());
    }
}
