/*
 * Logs the player out on a background thread, then stops XyGameService on the main thread. runTask
 * sends the secondary JSON form of XyGameService.gameData to ApiClient.logout. handleResult clears
 * payReady, so showPay refuses new payments, and then stops the service.
 */
package com.game.gzfx;

import android.content.Intent;
import android.os.AsyncTask;

import com.game.sdk.util.ApiClient;
import com.game.sdk.util.Logger;

import org.json.JSONObject;

class StopServiceTask extends AsyncTask<Void, Void, Void> {
    final XyGameManager manager;

    StopServiceTask(XyGameManager manager) {
        this.manager = manager;
    }

    protected Void runTask(Void... voids) {
        // gameData must be non-null here; XyGameManager.recycle checks this before starting the
        // task.
        JSONObject data = XyGameService.gameData.toJsonSecondary();
        ApiClient.getInstance(XyGameManager.acontext).logout(data.toString());
        Logger.log("");

        return null;
    }

    protected void handleResult(Void result) {
        super.onPostExecute(result);
        XyGameService.payReady = false;
        Intent i = new Intent(XyGameManager.acontext, XyGameService.class);
        XyGameManager.acontext.stopService(i);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return runTask(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        handleResult(aVoid);
    }
}
