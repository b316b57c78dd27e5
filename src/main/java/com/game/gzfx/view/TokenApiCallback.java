/*
 * Receives the token and ssoid from the game-center SDK after login, adds them to the user's
 * device details, and starts LoginView's LoginTask to send them to the app server. A reply lacking
 * either value, or a token failure, reports an error through the login listener and closes the
 * login activity.
 */
package com.game.gzfx.view;

import android.util.Log;

import com.game.gzfx.domain.LoginErrorMsg;
import com.nearme.game.sdk.callback.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TokenApiCallback implements ApiCallback {

    TokenApiCallback(LoginView view) {
        loginView = view;
    }
    final LoginView loginView;

    @Override
    public void onSuccess(String json) {

        try {
            JSONObject jo = new JSONObject(json);
            // getString throws when a key is missing, which goes to onFailure with code -1 below.
            String token = jo.getString("token");
            String ssoid = jo.getString("ssoid");
            Log.i("mytest", "mytest=====token为login____成功");
            Log.i("mytest", "mytest=====ssoid为login____成功==" + ssoid);
            // toJsonPrimary gives the base request from the device details; the SDK values are
            // added on top as "ssoid" and "oauthtoken".
            JSONObject originJson = loginView.userInfo.toJsonPrimary();
            try {
                originJson.put("ssoid", ssoid);
                originJson.put("oauthtoken", token);
            } catch (JSONException e) {
                // A failed put is only logged; the request is sent anyway.
                e.printStackTrace();
            }
            (loginView.new LoginTask(false, originJson)).execute();
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e.getMessage(), -1);
        }
    }

    @Override
    public void onFailure(String error, int errorCode) {
        // The SDK error code appears only in the message; the reported code is -1.
        String errormsg = "获取TOKEN失败-code:" + errorCode;
        LoginErrorMsg errorMsg = new LoginErrorMsg(-1, errormsg);
        loginView.loginListener.loginError(errorMsg);
        loginView.activity.finish();
    }

}
