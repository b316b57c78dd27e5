/*
 * Opens the page from the "url" string extra in a WebView with JavaScript on. The plain
 * WebViewClient keeps link navigation inside the view instead of handing it to a browser. The
 * ivclose image only finishes the activity; no result is reported to the game.
 */
package com.cy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cy.config.CyAppConfig;

/**
 * Shows the page given in the "url" extra (the login notice); the close image finishes.
 */
public class CyUserinfoActivity extends Activity
{
	private WebView mWebview;
	private ImageView mIvclose;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(CyAppConfig.resourceId(this, "cyuserinfo", "layout"));
		mWebview = findViewById(CyAppConfig.resourceId(this, "mwebview", "id"));
		mIvclose = findViewById(CyAppConfig.resourceId(this, "ivclose", "id"));
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.setWebViewClient(new WebViewClient());
		mWebview.loadUrl(getIntent().getStringExtra("url"));
		mIvclose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
