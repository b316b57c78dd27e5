/*
 * Reports page-load completion to the payment web activity: when progress reaches 100 it sends a
 * message with what 22 to that activity's handler, and lower progress values are ignored.
 */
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
  public void onProgressChanged(WebView view, int progress)
  {
    if (progress == 100)
    {
      Message message = new Message();
      message.what = 22;
      activity.handler.sendMessage(message);
    }
  }
  
  final CyPaywebActivity activity;
}
