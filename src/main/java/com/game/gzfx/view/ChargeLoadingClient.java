package com.game.gzfx.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.util.LoadingDialog;

/**
 * Shows a loading dialog while the WebView loads a page and dismisses it when the page finishes,
 * using the owning pay view's activity as the dialog host.
 */
class ChargeLoadingClient extends WebViewClient {

    final ChargePayView payView;

    ChargeLoadingClient(ChargePayView chargePayView){
        payView = chargePayView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The check keeps a further page start from opening a second dialog while one is showing.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.show(payView.activity, "正在加载...");
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Dismiss errors are only logged, so a finished page never throws out of the WebView
        // callback.
        try {
            LoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
