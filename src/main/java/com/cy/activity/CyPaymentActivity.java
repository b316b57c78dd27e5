package com.cy.activity;

import com.cy.config.CyAppConfig;
import com.cy.view.CyResultDialog;

/**
 * The payment activity whose result dialog is a CyResultDialog reporting "close".
 */
public class CyPaymentActivity extends CyPymentActivity
{
	public CyResultDialog resultDialog;

	@Override
	public void showResult(String paramString)
	{
		// Repeated calls reuse the first dialog, as in CyPymentActivity.
		if (resultDialog == null)
		{
			resultDialog = new CyResultDialog(this, CyAppConfig.resourceId(this, "qytx_MyDialog", "style"), paramString, new CyPaymentActivity$5(this));
			resultDialog.setCancelable(false);
			resultDialog.show();
		}
	}
}
