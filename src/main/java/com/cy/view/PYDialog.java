/*
 * Two-button choice dialog whose labels and click callbacks come through the two setters and are
 * applied in onCreate, which runs on the first show. Labels are set there once, so a setter called
 * after the first show changes the callback but not the label, because each callback is read from
 * its field at click time. Each click calls only its callback, and dismissing is left to it.
 */
package com.cy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cy.config.CyAppConfig;

/**
 * 支付方式选择对话框: two buttons labelled with the given texts, each calling its listener.
 */
public class PYDialog extends Dialog
{
	private Context context;
	private String yesStr;
	private String noStr;
	private onYesOnclickListener yesOnclickListener;
	private onNoOnclickListener noOnclickListener;

	public interface onYesOnclickListener
	{
		void onYesOnclick();
	}

	public interface onNoOnclickListener
	{
		void onNoClick();
	}

	public PYDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
	}

	public void setYesOnclickListener(String str, onYesOnclickListener listener)
	{
		yesStr = str;
		yesOnclickListener = listener;
	}

	public void setNoOnclickListener(String str, onNoOnclickListener listener)
	{
		noStr = str;
		noOnclickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(CyAppConfig.resourceId(context, "cypydialog", "layout"));
		Button yes = findViewById(CyAppConfig.resourceId(context, "py_yes", "id"));
		Button no = findViewById(CyAppConfig.resourceId(context, "py_no", "id"));
		yes.setText(yesStr);
		no.setText(noStr);
		yes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A click before a yes callback was set throws, since the field is still null.
				yesOnclickListener.onYesOnclick();
			}
		});
		no.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				noOnclickListener.onNoClick();
			}
		});
	}
}
