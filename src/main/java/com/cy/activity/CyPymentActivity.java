/*
 * Opens a payment URL outside the app, then holds a blocking dialog until the user dismisses it,
 * after which the result is reported through CYApi.handler and the activity closes. onCreate
 * drives the flow: read the url extra, launch it with ACTION_VIEW, show the dialog; a dialog click
 * leads to callBack and finish.
 */
package com.cy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.common.CYApi;
import com.cy.config.CyAppConfig;
import com.cy.model.CyPaymentInfo;
import com.cy.view.CyPayResultDialog;

public class CyPymentActivity extends CyBaseActivity
{
  private GridView mCardgrid;
  private TextView mQihpone;
  private TextView mQmoeny;
  private TextView mQqq;
  private CyPayResultDialog mQresultdialog;
  private TextView mQusername;
  public CyPaymentInfo payInfo;
  public String appKey = "";
  public String agent = "";
  public String serverId = "";
  public String billNo = "";
  public String amount = "";
  public String extraInfo = "";
  public String subject = "";
  public String uid = "";
  public String isTest = "";
  public String oritation = "";
  public String pt = "";
  public String gudinjine = "";
  private String url = "";
  private ImageView mIvback;
  private String roleid;
  private String rolename;
  private String level;
  private String gameuid;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // getExtras() is assumed non-null, so starting this activity without extras fails here.
    url = intent.getExtras().getString("url");
    Loadwebview(url);
    // The message is fixed text; no result is read back from the launched app.
    showResult("支付结果请查看订单记录");
  }

  public void Loadwebview(String url)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    startActivity(intent);
  }

  public void showResult(String message)
  {
    // Only the first call builds and shows a dialog; later calls do nothing while the field is
    // set, whatever their message.
    if (mQresultdialog == null)
    {
      this.mQresultdialog = new CyPayResultDialog(this, getResources().getIdentifier("qytx_MyDialog", "style", getPackageName()), message, new CyPayResultDialog.ResultListener()
      {
        @Override
        public void onClick(View view)
        {
          // Both branches behave alike, so any click, on the result button or elsewhere, dismisses
          // the dialog, reports "close" and finishes.
          if (view.getId() == CyAppConfig.resourceId(CyPymentActivity.this, "resultbutton", "id"))
          {
            if (mQresultdialog != null)
              mQresultdialog.dismiss();
            CyPymentActivity.this.callBack("close");
            CyPymentActivity.this.finish();
          }
          else
          {
            if (mQresultdialog != null)
              mQresultdialog.dismiss();
            CyPymentActivity.this.callBack("close");
            CyPymentActivity.this.finish();
          }
        }
      });
      // Not cancelable, so the back key cannot close it without going through the listener and
      // thus callBack.
      this.mQresultdialog.setCancelable(false);
      this.mQresultdialog.show();
    }
  }

  public void callBack(String result)
  {
    Message message = new Message();
    message.obj = result;
    // what 2 makes CYApi.handler pass obj to apiListenerInfo.onSuccess; the ispay flag is cleared
    // before the message is queued.
    message.what = 2;
    CyAppConfig.ispay = false;
    CYApi.handler.sendMessage(message);
  }
}
