/*
 * Turns platform JSON replies into model objects: a CyInitMsg for init and a CyUpdateApp for the
 * update check. The top-level "result" is required, and a missing or non-boolean one throws
 * JSONException to the caller. "msg" and every field inside "data" are read with opt methods and
 * fall back to an empty string or false.
 */
package com.cy.http;

import com.cy.model.CyInitMsg;
import com.cy.model.CyUpdateApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析平台返回的JSON: {"result":true|false,"msg":"...","data":{...}}
 */
public class CyJSONParse
{
	public static CyInitMsg parseInitMsg(String response) throws JSONException
	{
		JSONObject js = new JSONObject(response);
		CyInitMsg initMsg = new CyInitMsg();
		initMsg.setResult(js.getBoolean("result"));
		initMsg.setMsg(js.optString("msg"));
		JSONObject data = data(js);
		initMsg.setToken(data.optString("token"));
		initMsg.setSessid(data.optString("sessid"));
		initMsg.setQq(data.optString("qq"));
		initMsg.setPhone(data.optString("phone"));
		initMsg.setFpwd(data.optString("fpwd"));
		initMsg.setUserfloat(data.optString("userfloat"));
		initMsg.setServicefloat(data.optString("servicefloat"));
		initMsg.setLibaofloat(data.optString("libaofloat"));
		initMsg.setTuijianfloat(data.optString("tuijianfloat"));
		initMsg.setServicenew(data.optString("servicenew"));
		initMsg.setLibaonew(data.optString("libaonew"));
		initMsg.setTermsofservice(data.optString("termsofservice"));
		return initMsg;
	}

	public static CyUpdateApp parseUpdateApp(String response) throws JSONException
	{
		JSONObject js = new JSONObject(response);
		CyUpdateApp updateApp = new CyUpdateApp();
		updateApp.setResult(js.getBoolean("result"));
		updateApp.setMsg(js.optString("msg"));
		JSONObject data = data(js);
		// optBoolean gives false when newversion is absent, so the boxed Boolean is never null
		// after parsing.
		updateApp.setNewversion(data.optBoolean("newversion"));
		updateApp.setUpdatetype(data.optString("updatetype"));
		updateApp.setVersionurl(data.optString("versionurl"));
		updateApp.setUpdatecontent(data.optString("updatecontent"));
		return updateApp;
	}

	// A refusal may come without data
	private static JSONObject data(JSONObject js)
	{
		// A "data" that is absent or not an object is replaced by an empty object, so the opt
		// reads return their defaults instead of throwing. For example {"result":false,"msg":"x"}
		// parses to result false, msg x and empty strings elsewhere.
		JSONObject data = js.optJSONObject("data");
		return data == null ? new JSONObject() : data;
	}
}
