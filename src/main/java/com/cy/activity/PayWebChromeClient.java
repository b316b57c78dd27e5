package com.cy.activity;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayWebChromeClient extends WebChromeClient
{
  PayWebChromeClient(CyPaywebActivity activity)
  {
	  this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView paramWebView, int paramInt)
  {
    // Only a finished load (progress 100) posts what=22 to the activity handler. Intermediate
    // progress values are ignored.
    if (paramInt == 100)
    {
      Message localMessage = new Message();
      localMessage.what = 22;
      CyPaywebActivity.getHandler(activity).sendMessage(localMessage);
    }
  }
  
  final CyPaywebActivity activity;
}
