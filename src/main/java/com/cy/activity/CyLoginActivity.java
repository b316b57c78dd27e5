/*
 * Runs the SDK's own login form. Tapping the login button reads both fields and calls
 * CySDK.startLogon with the app id and key from CyAppConfig and the agent from CyUtils, and the
 * reply comes back to the anonymous CyCallBackString. A true "result" passes the parsed "data"
 * object to loginSuccess. That method fills shared state, saves the account, posts message 1 on
 * CYApi.handler and closes the screen. A false result or a failed request only shows a toast and
 * leaves the form open.
 */
package com.cy.activity;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cy.common.CYApi;
import com.cy.config.CyAppConfig;
import com.cy.httpnew.CyCallBackString;
import com.cy.model.CyLoginMessageinfo;
import com.cy.sdk.CySDK;
import com.cy.utils.CyPreference;
import com.cy.utils.CyUtils;

/**
 * The platform's own login screen: user name and password go to CySDK.startLogon; a success is
 * sent to the game through CYApi.handler (message 1), a refusal is shown and the screen stays.
 */
public class CyLoginActivity extends Activity
{
	private EditText mEdituser;
	private EditText mEditpwd;
	private Button mLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout and the view ids are looked up by name in the host app's resources, so these
		// four names must exist there under exactly these spellings.
		setContentView(CyAppConfig.resourceId(this, "cylogin_main", "layout"));
		mEdituser = findViewById(CyAppConfig.resourceId(this, "qy_edit_user", "id"));
		mEditpwd = findViewById(CyAppConfig.resourceId(this, "qy_edit_pwd", "id"));
		mLogin = findViewById(CyAppConfig.resourceId(this, "qy_login", "id"));
		mLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				login();
			}
		});
	}

	private void login()
	{
		String user = mEdituser.getText().toString();
		String pwd = mEditpwd.getText().toString();
		CySDK.get().startLogon(this, CyAppConfig.appId, CyAppConfig.appKey, CyUtils.getAgent(this), user, pwd, new CyCallBackString()
		{
			@Override
			public void onResponse(String response)
			{
				try
				{
					JSONObject js = new JSONObject(response);
					// A missing or non-boolean "result", or a "data" that is not JSON, throws into
					// the catch below, which only logs: no toast appears and the screen stays
					// open.
					if (js.getBoolean("result"))
						loginSuccess(new JSONObject(js.getString("data")));
					else
						Toast.makeText(CyLoginActivity.this, js.optString("msg"), Toast.LENGTH_LONG).show();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage)
			{
				// The code and message are not shown; an HTTP status and an IO error both get the
				// same fixed toast.
				Toast.makeText(CyLoginActivity.this, "网络连接失败，请检查您的网络连接!", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * The three CyAppConfig fields are set first, so they already hold the new values if getString
	 * below throws for a missing "uname" or "pwd"; in that case nothing is saved, posted or
	 * finished.
	 */
	private void loginSuccess(JSONObject jsobj) throws JSONException
	{
		CyAppConfig.uid = jsobj.optString("uid");
		CyAppConfig.userName = jsobj.optString("uname");
		CyAppConfig.gametoken = jsobj.optString("gametoken");

		// 保存账号, as CYFusionRequest.loginJson does
		CyPreference mPreference = new CyPreference(this);
		mPreference.saveAccount(jsobj.getString("uname"), jsobj.getString("pwd"), jsobj.optString("uid"));
		mPreference.savePreferenceData("gameuser", "gameurl", jsobj.optString("gameurl"));

		CyLoginMessageinfo logininfo = new CyLoginMessageinfo();
		logininfo.setResult("success");
		logininfo.setMsg("登录成功");
		logininfo.setGametoken(jsobj.optString("gametoken"));
		logininfo.setSessid(jsobj.optString("sessid"));
		logininfo.setUid(jsobj.optString("uid"));
		logininfo.setTime(jsobj.optString("time"));

		Message msg = new Message();
		msg.what = 1;
		msg.obj = logininfo;
		CYApi.handler.sendMessage(msg);
		finish();
	}
}
