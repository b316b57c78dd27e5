/*
 * Routes taps on the login screen's "tv_cut" and "tv_back" views to popViewFromStack, so both go
 * back one page, or finish the activity from its bottom page.
 */
package com.game.gzfx.ui;

import android.view.View;

import com.game.sdk.util.MResource;

class LoginBackClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginBackClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == MResource.getIdByName(activity, "id", "tv_cut")) {
            activity.popViewFromStack();
        } else if (view.getId() == MResource.getIdByName(activity, "id",
                "tv_back")) {
            activity.popViewFromStack();
        }
    }

}
