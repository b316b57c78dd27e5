/*
 * Exposes methods to JavaScript in a WebView that either report a payment outcome to the static
 * ChargeActivity.paymentListener and close ctx, or copy a code to the clipboard. Callers must set
 * ctx and money before the page can call in, since every report carries money and every close or
 * copy goes through ctx.
 */
package com.game.gzfx.domain;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.game.gzfx.ui.ChargeActivity;
import com.game.sdk.util.Logger;

public class CloseWindowJavaScriptInterface { 

	public Activity   ctx ; 
	public int money  ; 
 	private static final String TAG = "CloseWindowJavaScriptInterface"; 

 
  
	@JavascriptInterface
	public void goToGame () {
 		Logger.log("______________goToGame"  );   
 			PaymentCallbackInfo callbackInfo=new PaymentCallbackInfo();
			callbackInfo.money=money;
			callbackInfo.msg="支付成功";
			ChargeActivity.paymentListener.paymentSuccess(callbackInfo);
		ctx.finish(); 
	}
	@JavascriptInterface
	public void goBackGameTWO (String code) {
		Logger.log("______________goToGame"+code  );   
 			if(code.equals("01")){
				//支付成功回调
				PaymentCallbackInfo callbackInfo=new PaymentCallbackInfo();
				callbackInfo.money=money;
				callbackInfo.msg="支付成功";
				ChargeActivity.paymentListener.paymentSuccess(callbackInfo);

			}else{
				//支付失败回调
				PaymentErrorMsg msg=new PaymentErrorMsg();
				msg.code=-2;
				msg.msg="支付失败";
				msg.money=money;
				ChargeActivity.paymentListener.paymentError(msg);

			}

		ctx.finish();

	}
	@JavascriptInterface
	public void goToGift (final String code) {
		
		Logger.log("______________code"  );  
		// Unlike the payment methods, this leaves the activity open and only shows a confirmation
		// toast.
		ClipboardManager cbm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);  
		ClipData cd = ClipData.newPlainText("simple text", code);  
		cbm.setPrimaryClip(cd);   
		Toast.makeText(ctx, "复制成功，请尽快使用", Toast.LENGTH_LONG).show(); 
		
	}


}
