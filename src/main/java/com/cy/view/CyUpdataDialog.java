/*
 * Shows update text with an update button and a next-time button, both resolved by name in
 * onCreate and both reporting clicks to one listener, which tells them apart by view id and
 * handles dismissal. When forced is true the next-time button is set GONE after wiring, so only
 * update can be pressed. Content and forced are fixed at construction.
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
 * 更新对话框: shows the update content; a forced update has no "next time" button.
 */
public class CyUpdataDialog extends Dialog implements View.OnClickListener
{
	private Context context;
	private String content;
	/**
	 * Read only in onCreate, once, on the first show.
	 */
	private boolean forced;
	private UpdataListener listener;

	public interface UpdataListener
	{
		void onClick(View v);
	}

	public CyUpdataDialog(Context context, int theme, String content, boolean forced, UpdataListener listener)
	{
		super(context, theme);
		this.context = context;
		this.content = content;
		this.forced = forced;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(CyAppConfig.resourceId(context, "cyupdatedialog", "layout"));
		TextView result = findViewById(CyAppConfig.resourceId(context, "result_updata", "id"));
		result.setText(content);
		Button update = findViewById(CyAppConfig.resourceId(context, "button_updata", "id"));
		Button next = findViewById(CyAppConfig.resourceId(context, "next_button_updata", "id"));
		update.setOnClickListener(this);
		next.setOnClickListener(this);
		// 强制更新: no "next time"
		if (forced)
			next.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v)
	{
		listener.onClick(v);
	}
}
