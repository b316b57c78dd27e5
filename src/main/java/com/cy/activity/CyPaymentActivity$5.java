package com.cy.activity;

import com.cy.view.CyResultDialog;

class CyPaymentActivity$5
  implements CyResultDialog.ResultListener
{
  final CyPaymentActivity activity;

  CyPaymentActivity$5(CyPaymentActivity paramCyPaymentActivity)
  {
    activity = paramCyPaymentActivity;
  }

  @Override
  public void onClick(String paramString)
  {
    // Only the "close" action ends the flow. Any other string is ignored and leaves both the
    // dialog and the activity open.
    if (paramString.equals("close"))
    {
      if (activity.resultDialog != null)
        activity.resultDialog.dismiss();
      activity.callBack("close");
      activity.finish();
    }
  }
}
