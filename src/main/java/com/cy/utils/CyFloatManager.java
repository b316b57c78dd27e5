/*
 * Inflates the cy_float_view layout and adds it over an activity's content at the top-left corner,
 * sized to fit. With a non-activity context the view is inflated and then dropped. Each call adds
 * one more copy.
 */
package com.cy.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cy.config.CyAppConfig;

/**
 * 悬浮窗: the float view (layout cy_float_view) over the activity's content.
 */
public class CyFloatManager
{
	public static void intview(Context context)
	{
		View view = LayoutInflater.from(context).inflate(CyAppConfig.resourceId(context, "cy_float_view", "layout"), null);
		if (context instanceof Activity)
		{
			((Activity) context).addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		}
	}
}
