package com.book.bo.weird.talk.bo;

import android.app.Activity;
import android.content.Intent;

import com.book.bo.weird.talk.ground.bo_context.BoContext;
import com.book.bo.weird.talk.ground.bo_shape.AuthUser;
import com.book.bo.weird.talk.ground.utils.PreferenceAid;
import com.book.bo.weird.talk.ground.utils.callback.IGlobalCallback;
import com.google.gson.Gson;

/**
 * The user's account: the login is kept in the SDK's store as the sign-in service's JSON,
 * {"info":{"sign":…,"userid":…,"msg":…,"time":…}}, and "" while nobody is signed in.
 */
public class UserEvent {
    private static final String LOGIN_INFO = "bo_login_info";

    private Runnable mUserLoginExit;
    private IGlobalCallback<String> mLoginCallback;

    private UserEvent() {
        PreferenceAid.init(BoContext.getContext());
    }

    static UserEvent getInstance() {
        return UserEventHolder.mInstance;
    }

    private static class UserEventHolder {
        private static final UserEvent mInstance = new UserEvent();
    }

    /**
     * Runs when the user leaves the account.
     */
    public void setUserLoginExit(Runnable userLoginExit) {
        mUserLoginExit = userLoginExit;
    }

    public String loginUserInfoStr() {
        return PreferenceAid.getInstance().getCustomAppProfile(LOGIN_INFO);
    }

    public AuthUser loginUserInfo() {
        String info = loginUserInfoStr();
        return info.isEmpty() ? null : new Gson().fromJson(info, AuthUser.class);
    }

    /**
     * Opens the login screen; a sign-in there calls back with the login's JSON.
     */
    public void onLogin(Activity activity, IGlobalCallback<String> callback) {
        mLoginCallback = callback;
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    void onSignedIn(String info) {
        PreferenceAid.getInstance().addCustomAppProfile(LOGIN_INFO, info);
        if (mLoginCallback != null) {
            mLoginCallback.executeCallback(info);
        }
    }

    public void onExitLogin(Activity activity) {
        PreferenceAid.getInstance().addCustomAppProfile(LOGIN_INFO, "");
        if (mUserLoginExit != null) {
            mUserLoginExit.run();
        }
    }
}
