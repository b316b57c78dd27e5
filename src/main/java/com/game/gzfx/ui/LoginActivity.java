/*
 * Login screen that pushes a LoginView built with the static loginlistener onto the base
 * activity's view stack and wires that view's tv_back to a LoginBackClickListener.
 */
package com.game.gzfx.ui;

import android.os.Bundle;
import android.view.View;

import com.game.gzfx.domain.OnLoginListener;
import com.game.gzfx.view.LoginView;
import com.game.sdk.util.MResource;

/** 登录页面 */
public class LoginActivity extends BaseActivity {

    /**
     * Read in onCreate, so it must be set before the activity starts.
     */
    public static OnLoginListener loginlistener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginView view = new LoginView(this, loginlistener);
        pushView2Stack(view.getContentView());
        // 返回按钮
        View back = view.getContentView().findViewById(MResource.getIdByName(this, "id", "tv_back"));
        back.setOnClickListener(new LoginBackClickListener(this));
    }

}
