/*
 * Requests a payment order from the app server and then starts the game-center SDK payment for it.
 * In the background it builds the order JSON from the ChargeLoadingView fields and the logged-in
 * user in XyGameService, sends it, and writes the order id and callback URL back into the view. On
 * the main thread a success code leads to doPay with a PayApiCallback; any other result reports a
 * payment error and closes the activity. Parse and null failures are reported from the background
 * step, and cancelling the task keeps onPostExecute from running, so each is reported once.
 */
package com.game.gzfx.view;

import android.os.AsyncTask;

import com.game.gzfx.XyGameService;
import com.game.gzfx.domain.BaseResponse;
import com.game.gzfx.domain.PaymentErrorMsg;
import com.game.gzfx.ui.ChargeActivity;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.JsonUtils;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

class OrderTask extends AsyncTask<Void, Void, BaseResponse> {

    final ChargeLoadingView payView;

    OrderTask(ChargeLoadingView chargeLoadingView){
        payView = chargeLoadingView;
    }

    /**
     * Runs on a worker thread; the view's fields are read and written from here.
     */
    @Override
    protected BaseResponse doInBackground(Void... params) {
        return requestOrder(params);
    }

    @Override
    protected void onPostExecute(BaseResponse response) {
        handleOrderResponse(response);
    }

    /***
     * 请求订单数据
     *
     * @param params
     * @return
     */
    protected BaseResponse requestOrder(Void... params) {

        BaseResponse response = new BaseResponse();
        JSONObject orderJsonObject = new JSONObject();
        try {
            // The short keys are the server's field names; the amount goes as an integer under
            // "b".
            orderJsonObject.put("b", payView.money);
            orderJsonObject.put("c", XyGameService.gameData.userId);
            orderJsonObject.put("d", payView.roleId);
            orderJsonObject.put("e", payView.serverId);
            orderJsonObject.put("h", XyGameService.gameData.deviceId);
            orderJsonObject.put("j", XyGameService.gameId);
            orderJsonObject.put("k", XyGameService.agentId);
            orderJsonObject.put("l", payView.productName);
            orderJsonObject.put("s", payView.productDesc);
            orderJsonObject.put("n", payView.attach);

            // submitOrder returns the raw reply text; null or empty is treated as a connection
            // failure below.
            String result = ApiClient.getInstance(payView.appContext).submitOrder(
                    orderJsonObject.toString());

            if (null != result && !"".equals(result)) {
                JSONObject responseObject = new JSONObject(result);
                // getString throws JSONException when "code" is missing, which lands in the catch
                // below.
                String code = responseObject.getString("code");
                response.code = JsonUtils.isJsonValueEmpty(responseObject,
                        "code") ? 0 : responseObject.getInt("code");
                response.msg = JsonUtils.isJsonValueEmpty(responseObject, "msg") ? ""
                        : responseObject.getString("msg");
                // Order id and callback URL are read only for code "1" with a non-empty "data",
                // whose value is a JSON string parsed again here; missing keys become empty
                // strings.
                if (null != code && "1".equals(code)) {
                    if (!JsonUtils.isJsonValueEmpty(responseObject,
                            "data")) {
                        JSONObject jsonObject = new JSONObject(
                                responseObject.getString("data"));
                        payView.orderId = JsonUtils.isJsonValueEmpty(jsonObject,
                                "a") ? "" : jsonObject.getString("a");
                        payView.payCallbackUrl = JsonUtils.isJsonValueEmpty(
                                jsonObject, "b") ? "" : jsonObject
                                .getString("b");
                    }
                }
            } else {
                // -1 makes handleOrderResponse report a request error.
                response.code = -1;
                response.msg = "连接服务异常";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PaymentErrorMsg msg = new PaymentErrorMsg();
            msg.code = -2;
            msg.msg = "获取订单错误";
            msg.money = 0;
            ChargeActivity.paymentListener.paymentError(msg);
            payView.activity.finish();
            // reported here: onPostExecute must not report again
            cancel(false);
        } catch (NullPointerException e) {
            // A NullPointerException, such as from XyGameService.gameData not yet being set, is
            // reported the same way.
            e.printStackTrace();
            PaymentErrorMsg msg = new PaymentErrorMsg();
            msg.code = -2;
            msg.msg = "获取订单错误";
            msg.money = 0;
            ChargeActivity.paymentListener.paymentError(msg);
            payView.activity.finish();
            // reported here: onPostExecute must not report again
            cancel(false);
        }
        return response;
    }

    /***
     * 处理请求结果
     *
     * @param response
     */
    protected void handleOrderResponse(BaseResponse response) {
        // Only code 1 starts the SDK payment.
        if (1 == response.code) {
            // The amount goes to PayInfo as money times 100, so 6 becomes 600; the attach string
            // travels with the order id.
            final PayInfo info = new PayInfo(payView.orderId, payView.attach,
                    payView.money * 100);
            info.setProductDesc(payView.productDesc);
            info.setProductName(payView.productName);
            info.setCallbackUrl(payView.payCallbackUrl);
            // The result comes back through PayApiCallback, which reads the amount and activity
            // from this task's view.
            GameCenterSDK.getInstance().doPay(payView.activity, info, new PayApiCallback(this));
        }else{
            PaymentErrorMsg msg = new PaymentErrorMsg();
            msg.code = -2;
            msg.msg = "请求错误";
            msg.money = 0;
            ChargeActivity.paymentListener.paymentError(msg);
            payView.activity.finish();
        }
    }

}
