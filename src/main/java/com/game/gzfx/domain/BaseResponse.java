/*
 * Fills code, data and msg from a JSON object, using 0 or an empty string wherever JsonUtils
 * reports the value empty; a JSON error is printed and leaves any fields already set.
 */
package com.game.gzfx.domain;

import com.game.sdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
	
	public int code ;
	
	public String data ;
	
	public String msg;
	
	
	
	public void parseFrom(JSONObject jsonObject){
		
		try {
			this.code = JsonUtils.isJsonValueEmpty(jsonObject, "code")?0:jsonObject.getInt("code");
			this.data = JsonUtils.isJsonValueEmpty(jsonObject, "data")?"":jsonObject.getString("data");
			this.msg = JsonUtils.isJsonValueEmpty(jsonObject, "msg")?"":jsonObject.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
