package com.game.gzfx;

import com.game.sdk.util.ApiClient;

import org.json.JSONObject;

/**
 * Runnable that passes a role-info payload and its type code to ApiClient.setGameInfo, so
 * XyGameManager.submitExtendData can send it through TaskExecutor rather than on the calling
 * thread.
 */
class ExtendDataTask implements Runnable {
    final int infoType;
    final JSONObject info;
    final XyGameManager manager;

    ExtendDataTask(XyGameManager manager, int infoType, JSONObject info) {
        this.manager = manager;
        this.infoType = infoType;
        this.info = info;
    }

    public void run() {
        ApiClient.getInstance(XyGameManager.acontext).setGameInfo(this.infoType, info);
    }
}
