/*
 * Responds to a tap on a list item in the login activity: with no network it shows a connection
 * error toast, otherwise it reads the item's "tv_gameid" text and shows a maintenance toast when
 * that text is "0". Any other text ends the handler with no further action.
 */
package com.game.gzfx.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.util.MResource;
import com.game.sdk.util.NetworkImpl;

class LoginItemClickListener implements AdapterView.OnItemClickListener {

    final LoginActivity activity;

    LoginItemClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView,
                            int itemPosition, long itemId) {
        if (NetworkImpl.isNetWorkConneted(activity)) {
            TextView gameId = itemView.findViewById(MResource.getIdByName(
                    activity, "id", "tv_gameid"));
            // Starts as "0" so an item without the "tv_gameid" view is treated as under
            // maintenance.
            String isOpen = "0";
            if (gameId != null) {
                isOpen = gameId.getText().toString();
            }

            if ("0".equals(isOpen)) {

                Toast.makeText(activity, "抱歉！该游戏正在维护", Toast.LENGTH_SHORT)
                        .show();
                return;
            }


        } else {
            Toast.makeText(activity, "网络链接错误！请检查当前网络状态！",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
