package com.cy.view;

import android.content.Context;
import android.view.View;

/**
 * 支付结果对话框: the same dialog as CyPayResultDialog; its button reports "close" to the listener.
 */
public class CyResultDialog extends CyPayResultDialog
{
	/**
	 * This interface hides the parent's ResultListener of the same name. Callers name the parent's
	 * as CyPayResultDialog.ResultListener.
	 */
	public interface ResultListener
	{
		void onClick(String action);
	}

	public CyResultDialog(Context context, int theme, String message, final ResultListener listener)
	{
		super(context, theme, message, new CyPayResultDialog.ResultListener()
		{
			@Override
			public void onClick(View v)
			{
				// Every click reports "close", whatever view was clicked.
				listener.onClick("close");
			}
		});
	}
}
