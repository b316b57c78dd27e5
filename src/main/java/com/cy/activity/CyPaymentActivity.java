package com.cy.activity;

import com.cy.config.CyAppConfig;
import com.cy.view.CyResultDialog;

/**
 * The payment activity whose result dialog is a CyResultDialog reporting "close".
 */
public class CyPaymentActivity extends CyPymentActivity
{
	public CyResultDialog resultDialog;

	/**
	 * Only the first message is ever shown. Later calls return without effect while the dialog
	 * exists.
	 */
	@Override
	public void showResult(String message)
	{
		// Repeated calls reuse the first dialog, as in CyPymentActivity.
		if (resultDialog == null)
		{
			resultDialog = new CyResultDialog(this, CyAppConfig.resourceId(this, "qytx_MyDialog", "style"), message, new ResultCloseListener(this));
			resultDialog.setCancelable(false);
			resultDialog.show();
		}
	}

	/**
	 * This is a static class holding an explicit activity reference, so it does not capture the
	 * enclosing instance.
	 */
	static class ResultCloseListener
		implements CyResultDialog.ResultListener
	{
		final CyPaymentActivity activity;

		ResultCloseListener(CyPaymentActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(String action)
		{
			// Only the "close" action ends the flow. Any other string is ignored and leaves both the
			// dialog and the activity open.
			if (action.equals("close"))
			{
				if (activity.resultDialog != null)
					activity.resultDialog.dismiss();
				// The game is told "close" before finish().
				activity.callBack("close");
				activity.finish();
			}
		}
	}
}
