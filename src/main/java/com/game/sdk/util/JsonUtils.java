package com.game.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils
{
  /**
   * True for a missing key, a JSON null, or the strings "null" or ""; any other value gives false,
   * as does a JSONException.
   */
  public static Boolean isJsonValueEmpty(JSONObject json, String key)
  {
    boolean empty = false;
    try
    {
      if ((json.isNull(key)) || (JSONObject.NULL == json.getString(key)) || ("null".equals(json.getString(key))) || ("".equals(json.getString(key))))
        empty = true;
      return empty;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return false;
  }
}
