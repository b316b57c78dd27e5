/*
 * Keeps ordinary links inside the pay WebView and hands links starting with "weixin" or "alipay",
 * as well as null or empty ones, to an external app through an ACTION_VIEW intent. It extends
 * ChargeLoadingClient, so the loading dialog keeps working.
 */
package com.game.gzfx.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

class PayUrlClient extends ChargeLoadingClient {

    PayUrlClient(ChargePayView payView){
        super(payView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // For example, an http link passes this test and gets the default handling, while a
            // link beginning with "alipay" goes to the else branch.
            if (url != null && !url.equals("") && !url.startsWith("weixin") && !url.startsWith("alipay")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                // 其余链接（微信、支付宝等）交给外部应用打开
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                // startActivity throws when no app handles the link, which leads to the catch.
                payView.activity.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // Only a "weixin" link gets the install prompt; in every failure false is returned, so
            // the WebView loads the URL itself.
            if (url.startsWith("weixin")) {
                new AlertDialog.Builder(payView.activity).setMessage("请先安装微信,再支付！")
                        .setPositiveButton("确定", new PayErrorDialogListener(this))
                        .show();

            }
            return false;
        }
    }

}
