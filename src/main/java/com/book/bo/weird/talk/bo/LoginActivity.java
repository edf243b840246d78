/*
 * A one-button guest login that signs in with the device's id as the account.
 */
package com.book.bo.weird.talk.bo;

import android.os.Bundle;

import com.book.bo.weird.talk.R;
import com.book.bo.weird.talk.ground.ui_ground.activity.StartsActivity;
import com.book.bo.weird.talk.ground.utils.DeviceAid;
import com.book.bo.weird.talk.ground.utils.ToastView;
import com.book.bo.weird.talk.remote.SdkServer;

import org.json.JSONException;

/**
 * The SDK's login screen: a guest signs in with the device id as the account.
 */
public class LoginActivity extends StartsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bo_login);
        findViewById(R.id.bo_login_guest).setOnClickListener(v -> {
            try {
                // The sign-in's JSON is stored and given to the login callback; the screen closes
                // only if this succeeds, and a JSONException shows a toast and leaves it open.
                Bo.userEvent().onSignedIn(SdkServer.signIn(DeviceAid.getUUID(this)));
                finish();
            } catch (JSONException e) {
                ToastView.toastHint(this, e.getMessage());
            }
        });
    }
}
