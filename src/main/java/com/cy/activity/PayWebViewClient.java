package com.cy.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Routes payment page navigation. App schemes go to external apps, and plain web URLs stay inside
 * the WebView.
 */
class PayWebViewClient extends WebViewClient
{
  PayWebViewClient(CyPaywebActivity activity)
  {
	  this.activity = activity;
  }

  @Override
  @TargetApi(15)
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // The URI is parsed with flag 1, which is the URI_INTENT_SCHEME form. The component and
    // selector are cleared and BROWSABLE is added, so only apps that accept browser links can
    // handle it.
    if ((paramString.startsWith("intent://")) || (paramString.startsWith("alipays://")))
      try
      {
        // The flag is set before launching, so the activity can tell on return that it left for
        // another app.
        CyPaywebActivity.setLaunchedExternally(activity,true);
        Intent localIntent = Intent.parseUri(paramString, 1);
        localIntent.addCategory("android.intent.category.BROWSABLE");
        localIntent.setComponent(null);
        localIntent.setSelector(null);
        activity.startActivityIfNeeded(localIntent, -1);
      }
      catch (Exception localException2)
      {
        // nothing was launched
        CyPaywebActivity.setLaunchedExternally(activity,false);
        localException2.printStackTrace();
      }
    else if (CyPaywebActivity.isLoadingInWebView(activity))
    	paramWebView.loadUrl(paramString);
    else if (paramString.startsWith("weixin://"))
      try
      {
        Intent localIntent = Intent.parseUri(paramString, 1);
        localIntent.addCategory("android.intent.category.BROWSABLE");
        localIntent.setComponent(null);
        localIntent.setSelector(null);
        paramWebView.getContext().startActivity(localIntent);
      }
      catch (Exception localException1)
      {
    	  // Any failure to parse or start the intent is treated as WeChat not being installed.
    	  Toast.makeText(activity, "请安装微信", 1).show();
        localException1.printStackTrace();
      }
    else if ((paramString.startsWith("weixin://")) || (paramString.startsWith("http:")) || (paramString.startsWith("https:")))
      return super.shouldOverrideUrlLoading(paramWebView, paramString);
    else
    {
      // any other scheme is handed to the system, when an app takes it
      Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
      try
      {
        activity.startActivity(localIntent);
      }
      catch (ActivityNotFoundException localException3)
      {
        localException3.printStackTrace();
      }
    }
    // Returning true stops the WebView from loading the URL itself. Only the http/https branch
    // returns the default result.
    return true;
  }

  @Override
  public void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
  {
    // Any certificate error aborts the load.
    paramSslErrorHandler.cancel();
  }

  final CyPaywebActivity activity;
}
