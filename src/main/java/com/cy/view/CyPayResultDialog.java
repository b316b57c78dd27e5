/*
 * Shows a message in a one-button result dialog, resolving layout and view ids by name through
 * CyAppConfig.resourceId in onCreate, which Dialog runs on the first show. The button's click goes
 * unchanged to the listener from the constructor, and closing the dialog is left to that listener.
 * The message is fixed at construction, as there is no setter.
 */
package com.cy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cy.config.CyAppConfig;

/**
 * 支付结果对话框: shows the message; the button hands the clicked view to the listener.
 */
public class CyPayResultDialog extends Dialog implements View.OnClickListener
{
	private Context context;
	private String message;
	private ResultListener listener;

	public interface ResultListener
	{
		void onClick(View v);
	}

	public CyPayResultDialog(Context context, int theme, String message, ResultListener listener)
	{
		super(context, theme);
		this.context = context;
		this.message = message;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(CyAppConfig.resourceId(context, "cyrecharge_result", "layout"));
		TextView result = findViewById(CyAppConfig.resourceId(context, "result", "id"));
		result.setText(message);
		Button button = findViewById(CyAppConfig.resourceId(context, "resultbutton", "id"));
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		listener.onClick(v);
	}
}
