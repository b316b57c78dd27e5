/*
 * Fetches the game's startup configuration on a background thread and shows a toast when the reply
 * is not a success. doInBackground hands off to fetchConfig, which calls ApiClient.init with
 * XyGameService.gameId and maps the JSON reply into a BaseResponse. onPostExecute passes that to
 * handleResult on the main thread. When the code is "1", a value from the nested data object is
 * stored in the shared XyGameService.payUrl.
 */
package com.game.gzfx;

import android.os.AsyncTask;
import android.widget.Toast;

import com.game.gzfx.domain.BaseResponse;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigFetchTask extends AsyncTask<Void, Void, BaseResponse> {
    final XyGameManager manager;

    ConfigFetchTask(XyGameManager manager) {
        this.manager = manager;
    }

    protected BaseResponse fetchConfig(Void... voids) {
        BaseResponse fetchResult = new BaseResponse();

        String response;
        try {
            response = ApiClient.getInstance(XyGameManager.acontext).init(XyGameService.gameId);
            // A null or empty reply skips parsing and yields code -1 with an empty message, which
            // handleResult then shows as a toast.
            if (response != null && !"".equals(response)) {
                JSONObject data = new JSONObject(response);
                String flag = data.getString("code");
                // The string form of code decides whether data is read, while the int form is what
                // handleResult compares with 1; a missing code makes getString on the line above
                // throw JSONException.
                fetchResult.code = JsonUtils.isJsonValueEmpty(data, "code") ? 0 : data.getInt("code");
                fetchResult.msg = JsonUtils.isJsonValueEmpty(data, "msg") ? "" : data.getString("msg");
                if (flag != null) {
                    if ("1".equals(flag)) {
                        if (!JsonUtils.isJsonValueEmpty(data, "data")) {
                            data = new JSONObject(data.getString("data"));
                            XyGameService.payUrl = JsonUtils.isJsonValueEmpty(data, "") ? "" : data.getString("");
                        }
                    }
                }

                return fetchResult;
            }

            fetchResult.code = -1;
            fetchResult.msg = "";

            return fetchResult;
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse failures return null, and handleResult ignores null, so they show no message
            // at all.
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void handleResult(BaseResponse result) {
        super.onPostExecute(result);

        if (result != null && result.code != 1) {
            Toast.makeText(XyGameManager.acontext, result.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected BaseResponse doInBackground(Void... voids) {
        return fetchConfig(voids);
    }

    @Override
    protected void onPostExecute(BaseResponse baseResponse) {
        handleResult(baseResponse);
    }
}
