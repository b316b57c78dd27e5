/*
 * Fetches the charge configuration for activity.money on a background thread, storing the pay mode
 * on the activity and the pay URL in XyGameService. Back on the main thread it shows the pay view
 * or the loading view according to that mode. A response code other than 1, including the -1 set
 * for an empty reply, reports error -2 to ChargeActivity.paymentListener and finishes the
 * activity. JSON or null errors report the same error straight from the background thread and
 * cancel the task, which stops AsyncTask from calling onPostExecute.
 */
package com.game.gzfx.ui;

import android.os.AsyncTask;

import com.game.gzfx.XyGameService;
import com.game.gzfx.domain.BaseResponse;
import com.game.gzfx.domain.PaymentErrorMsg;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.AppUtils;
import com.game.sdk.util.JsonUtils;
import com.game.gzfx.view.ChargeLoadingView;
import com.game.gzfx.view.ChargePayView;

import org.json.JSONException;
import org.json.JSONObject;

/**充值网络加载系统配置
 */
class ChargeLoadTask extends AsyncTask<Void, Void, BaseResponse>{

    final ChargeActivity activity;

    ChargeLoadTask(ChargeActivity chargeActivity) {
        activity = chargeActivity;
    }

    @Override
    protected BaseResponse doInBackground(Void... params) {
        return this.requestConfig(params);
    }

    @Override
    protected void onPostExecute(BaseResponse result) {
        this.handleResult(result);
    }


    protected BaseResponse requestConfig(Void... params){
        BaseResponse response = new BaseResponse();
        try {

            String versionName=AppUtils.getVersionName(activity.context);
            //发送网络请求到后台服务器
            String httpRequestResult =ApiClient.getInstance(activity.context).queryGameOrder(versionName, activity.money);

            // A null or empty reply becomes code -1, which handleResult turns into an error
            // report.
            if(httpRequestResult!=null && !"".equals(httpRequestResult)){
                JSONObject jsonObj = new JSONObject(httpRequestResult);
                // getString throws JSONException when "code" is absent, so a missing code goes to
                // the catch path rather than defaulting to 0.
                String code = jsonObj.getString("code");
                response.code = JsonUtils.isJsonValueEmpty(jsonObj, "code")?0:jsonObj.getInt("code");
                response.msg = JsonUtils.isJsonValueEmpty(jsonObj, "msg")?"":jsonObj.getString("msg");
                // Mode and URL change only when code is "1" and data is present; otherwise
                // chargeMode and payUrl keep what they held.
                if(code!=null && "1".equals(code) && !JsonUtils.isJsonValueEmpty(jsonObj, "data")){
                    // data is itself a JSON string parsed a second time; a missing "a" gives mode
                    // 2 and a missing "b" a fixed default URL.
                    JSONObject tmpObj = new JSONObject(jsonObj.getString("data"));
                    activity.chargeMode = JsonUtils.isJsonValueEmpty(tmpObj, "a")?2:tmpObj.getInt("a");
                    XyGameService.payUrl = JsonUtils.isJsonValueEmpty(tmpObj, "b")?"https://wap.example":tmpObj.getString("b");
                }
            }else{
                response.code = -1;
                response.msg = "连接服务异常";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            //支付失败回调
            PaymentErrorMsg msg=new PaymentErrorMsg();
            msg.code=-2;
            msg.msg="请求错误";
            msg.money=0;
            ChargeActivity.paymentListener.paymentError(msg);
            activity.finish();
            // reported here: onPostExecute must not report again
            cancel(false);
        }catch(NullPointerException e){
            e.printStackTrace();
            //支付失败回调
            PaymentErrorMsg msg=new PaymentErrorMsg();
            msg.code=-2;
            msg.msg="请求错误";
            msg.money=0;
            ChargeActivity.paymentListener.paymentError(msg);
            activity.finish();
            // reported here: onPostExecute must not report again
            cancel(false);
        }
        // After a caught exception the response may hold any code, but the cancellation keeps it
        // from reaching handleResult.
        return response;
    }

    protected void handleResult(BaseResponse response){
        if(response.code==1){
            // Mode 1 shows the pay view wired to the activity's click listener; any other mode,
            // including the default 2, shows the loading view.
            if(activity.chargeMode==1){
                activity.payView = new ChargePayView(activity, ChargeActivity.chargeParams);
                activity.payView.setClickListener(activity.clickListener);
                activity.pushView2Stack(activity.payView.getContentView());
            }else{
                activity.loadingView = new ChargeLoadingView(activity, ChargeActivity.chargeParams);
                activity.pushView2Stack(activity.loadingView.getContentView());
            }
        }else{
            //支付失败回调
            PaymentErrorMsg msg=new PaymentErrorMsg();
            msg.code=-2;
            msg.msg="请求错误";
            msg.money=0;
            ChargeActivity.paymentListener.paymentError(msg);
            activity.finish();
        }
    }

}
