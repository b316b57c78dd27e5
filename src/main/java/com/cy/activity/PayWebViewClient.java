/*
 * Routes each link the payment WebView tries to open. Intent and alipays links are launched as
 * external intents. When the activity's loadingInWebView flag is set, other links stay in the
 * WebView. Otherwise weixin links go to an external app, http and https get default handling, and
 * any other scheme goes to the system.
 */
package com.cy.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PayWebViewClient extends WebViewClient
{
  PayWebViewClient(CyPaywebActivity activity)
  {
	  this.activity = activity;
  }

  @Override
  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // The URI is parsed in the URI_INTENT_SCHEME form. The component and selector are cleared
    // and BROWSABLE is added, so only apps that accept browser links can handle it.
    if ((url.startsWith("intent://")) || (url.startsWith("alipays://")))
      try
      {
        // The flag is raised before the attempt and cleared in the catch, so it stays true only
        // when no exception was thrown.
        activity.launchedExternally = true;
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        activity.startActivityIfNeeded(intent, -1);
      }
      catch (Exception e)
      {
        // nothing was launched
        activity.launchedExternally = false;
        e.printStackTrace();
      }
    else if (activity.loadingInWebView)
    	view.loadUrl(url);
    else if (url.startsWith("weixin://"))
      try
      {
        // Reached only when loadingInWebView is false; with the flag set, weixin, http and https
        // links are all loaded in the WebView instead.
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        view.getContext().startActivity(intent);
      }
      catch (Exception e)
      {
    	  // A failed parse and a missing handler app both end here, with a long toast.
    	  Toast.makeText(activity, "请安装微信", Toast.LENGTH_LONG).show();
        e.printStackTrace();
      }
    else if ((url.startsWith("weixin://")) || (url.startsWith("http:")) || (url.startsWith("https:")))
      return super.shouldOverrideUrlLoading(view, url);
    else
    {
      // any other scheme is handed to the system, when an app takes it
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      try
      {
        activity.startActivity(intent);
      }
      catch (ActivityNotFoundException e)
      {
        e.printStackTrace();
      }
    }
    // Every branch except the http/https one returns true, so the WebView drops the original
    // request; the loadUrl branch starts a new load itself.
    return true;
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    // Any certificate error cancels the load instead of proceeding.
    handler.cancel();
  }

  final CyPaywebActivity activity;
}
