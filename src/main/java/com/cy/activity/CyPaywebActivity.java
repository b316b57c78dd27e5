package com.cy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cy.common.CYApi;
import com.cy.config.CyAppConfig;

/**
 * The in-app payment page: loads the "url" extra with PayWebViewClient and PayWebChromeClient.
 * Message 22 (page loaded) ends the loading; on return from an app the page launched, reports
 * "close" and finishes.
 */
public class CyPaywebActivity extends Activity
{
	private WebView mWebview;
	private ImageView mBackbtn;
	// set before the page hands a payment to another app
	boolean launchedExternally = false;
	// true until the page has loaded
	boolean loadingInWebView = true;

	/**
	 * Only message 22 is acted on; other what values are ignored. The Handler binds to the looper
	 * of the thread that builds the activity.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 22)
				loadingInWebView = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(CyAppConfig.resourceId(this, "cyrechargewebview", "layout"));
		mWebview = findViewById(CyAppConfig.resourceId(this, "webview", "id"));
		mBackbtn = findViewById(CyAppConfig.resourceId(this, "web_backbtn", "id"));
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.setWebViewClient(new PayWebViewClient(this));
		mWebview.setWebChromeClient(new PayWebChromeClient(this));
		mWebview.loadUrl(getIntent().getStringExtra("url"));
		mBackbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The back button reports "close" whatever state the payment has reached.
				callBack("close");
				finish();
			}
		});
	}

	/**
	 * onResume also runs on first display. The flag is false then, so nothing is reported.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// back from the app the page launched: the result is not known here
		if (launchedExternally)
		{
			// The flag is cleared before reporting, so a later resume cannot send "close" twice.
			launchedExternally = false;
			callBack("close");
			finish();
		}
	}

	/**
	 * As CyPymentActivity.callBack: what=2 with the string as obj, ispay cleared.
	 */
	private void callBack(String result)
	{
		Message message = new Message();
		message.obj = result;
		message.what = 2;
		// ispay is cleared before the message is posted, so the game's handler already sees it as
		// false.
		CyAppConfig.ispay = false;
		CYApi.handler.sendMessage(message);
	}
}
