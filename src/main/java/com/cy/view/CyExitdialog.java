/*
 * Shows a two-button exit confirmation, its layout and button ids looked up from name and type
 * strings through CyAppConfig.resourceId, and hands every click on either button to the single
 * listener from the constructor. The listener tells the buttons apart by the clicked view's id and
 * must dismiss the dialog itself, since onClick only forwards.
 */
package com.cy.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cy.config.CyAppConfig;

/**
 * 退出对话框: both buttons hand the clicked view to the listener.
 */
public class CyExitdialog extends Dialog implements View.OnClickListener
{
	private Activity activity;
	private Exitdialoglistener listener;

	public interface Exitdialoglistener
	{
		void onClick(View v);
	}

	public CyExitdialog(Activity activity, int theme, Exitdialoglistener listener)
	{
		super(activity, theme);
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(CyAppConfig.resourceId(activity, "cyexitdialog", "layout"));
		Button exit = findViewById(CyAppConfig.resourceId(activity, "dialog_exit", "id"));
		Button cancel = findViewById(CyAppConfig.resourceId(activity, "dialog_cancel", "id"));
		exit.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		listener.onClick(v);
	}
}
