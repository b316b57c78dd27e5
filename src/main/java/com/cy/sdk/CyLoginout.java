/*
 * Sends the logout request through CySDK with the configured app id, key and agent. The reply
 * becomes an empty message on the given handler: 11 for any answer, whatever its content, and 20
 * for a failure.
 */
package com.cy.sdk;

import android.app.Activity;
import android.os.Handler;

import com.cy.config.CyAppConfig;
import com.cy.httpnew.CyCallBackString;
import com.cy.utils.CyUtils;

/**
 * 注销: sends the logout request and tells the handler (11 answered, 20 failed).
 */
public class CyLoginout
{
	public static void ExitLoginout(Activity activity, final Handler handler)
	{
		CySDK.get().startLoginout(activity, CyAppConfig.appId, CyAppConfig.appKey, CyUtils.getAgent(activity),
				new CyCallBackString()
				{
					@Override
					public void onResponse(String response)
					{
						handler.sendEmptyMessage(11);
					}

					@Override
					public void onFailure(int errorNo, String errMessage)
					{
						handler.sendEmptyMessage(20);
					}
				});
	}
}
