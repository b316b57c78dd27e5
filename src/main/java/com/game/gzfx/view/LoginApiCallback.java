/*
 * Receives the result of the game-center SDK login started by LoginView: on success it moves on to
 * the token request, on failure it reports an error through LoginView's static listener and closes
 * the login activity.
 */
package com.game.gzfx.view;

import android.util.Log;

import com.game.gzfx.domain.LoginErrorMsg;
import com.nearme.game.sdk.callback.ApiCallback;

class LoginApiCallback implements ApiCallback {

    LoginApiCallback(LoginView view) {
        loginView = view;
    }
    final LoginView loginView;

    @Override
    public void onSuccess(String json) {
        Log.i("mytest", "mytest=====华为login____成功==" + json);
        loginView.requestToken();
    }

    @Override
    public void onFailure(String error, int errorCode) {
        Log.i("mytest", "mytest=====华为login____失败=" + errorCode);
        // The SDK error code appears only in the message text; the reported code is -1.
        String errormsg = "登录失败-code:" + errorCode;
        LoginErrorMsg errorMsg = new LoginErrorMsg(-1, errormsg);
        LoginView.loginListener.loginError(errorMsg);
        LoginView.activity.finish();
    }

}
