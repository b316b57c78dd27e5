/*
 * Builds the JSON bodies of two authentication steps from its public fields plus the channel and
 * game ids held statically by XyGameService. The constructor presets type 2 and status 0. Each
 * builder maps values to one-letter keys, and the letters differ between the two formats.
 */
package com.game.gzfx.domain;

import com.game.gzfx.XyGameService;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedRequest {
	
	public int type;
	public String agentId;
	public String channel;
	public String deviceId;
	public int status;
	public String deviceDesc;
	public String userId;
	public String authToken;
	
	public SignedRequest(){
		type = 2;
		status = 0;
	}
	
	/**
	 * 第一次认证
	 * @return
	 */
	public  JSONObject toJsonPrimary(){
		JSONObject tmpObj = new JSONObject();
		try {
			tmpObj = new JSONObject();
			tmpObj.put("c", type);
			tmpObj.put("d", XyGameService.channelId);
			tmpObj.put("e", deviceId);
			tmpObj.put("f", agentId);
			tmpObj.put("g", XyGameService.gameId);
			tmpObj.put("h", deviceDesc);


		} catch (JSONException e) {
			// A failed put still returns the object with whatever keys were added before it.
			e.printStackTrace();
		}
		return tmpObj;
	}
	
	/**
	 * 第二次认证
	 * @return
	 */
	public  JSONObject toJsonSecondary(){
		JSONObject tmpObj = new JSONObject();
		try {
			tmpObj = new JSONObject();
			// The secondary format puts userId under "a", so each shared value sits one letter
			// earlier than in the primary format, and deviceDesc is left out.
			tmpObj.put("a", userId);
			tmpObj.put("b", type);
			tmpObj.put("c", XyGameService.channelId);
			tmpObj.put("d", deviceId);
			tmpObj.put("e", agentId);
			tmpObj.put("f", XyGameService.gameId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tmpObj;
	}

}
