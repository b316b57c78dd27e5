package com.game.gzfx;

import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;

/**
 * Receives the outcome of XyGameManager's GameCenterSDK role report and only writes it to the log
 * under the mytest tag; neither success nor failure changes any state.
 */
class ReportCallback implements ApiCallback {
    final XyGameManager manager;

    ReportCallback(XyGameManager manager) {
        this.manager = manager;
    }

    public void onSuccess(String message) {
        Log.i("mytest", "doReportUserGameInfoData=====onSuccess" + message);
    }

    public void onFailure(String message, int code) {
        Log.i("mytest", "doReportUserGameInfoData=====onFailure" + message);
    }
}
