/*
 * Wraps SharedPreferences for the SDK. savePreferenceData writes one string to a named preferences
 * file. The account methods keep a JSON array of objects with "account", "password" and "uid"
 * under one key. saveAccount rebuilds that array on each save, and getContentList turns it into
 * maps.
 */
package com.cy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SharedPreferences帮助类; saved accounts are a JSON array in the "cyaccount" preferences.
 */
public class CyPreference
{
	private static final String ACCOUNT_FILE = "cyaccount";
	private static final String ACCOUNT_KEY = "accounts";
	private Context context;

	public CyPreference(Context context)
	{
		this.context = context;
	}

	public void savePreferenceData(String file, String key, String value)
	{
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		// commit writes synchronously before returning; its boolean result is ignored.
		sp.edit().putString(key, value).commit();
	}

	/**
	 * 保存账号: newest first, the same account replaces its old entry.
	 */
	public void saveAccount(String uname, String pwd, String uid)
	{
		// The new entry goes in first, then old entries are copied unless their account equals
		// uname. The list stays newest first with one entry per name; for example saved [b, a]
		// plus a save of a gives [a, b].
		JSONArray accounts = new JSONArray();
		try
		{
			JSONObject account = new JSONObject();
			account.put("account", uname);
			account.put("password", pwd);
			account.put("uid", uid);
			accounts.put(account);
			JSONArray old = readAccounts();
			for (int i = 0; i < old.length(); i++)
			{
				JSONObject item = old.getJSONObject(i);
				if (!item.optString("account").equals(uname))
				{
					accounts.put(item);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Runs even after a JSONException, storing whatever entries were gathered before it.
		savePreferenceData(ACCOUNT_FILE, ACCOUNT_KEY, accounts.toString());
	}

	/**
	 * 获取保存的账号, maps with "account", "password", "uid"
	 */
	public List<HashMap<String, String>> getContentList()
	{
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		JSONArray accounts = readAccounts();
		for (int i = 0; i < accounts.length(); i++)
		{
			// Entries that are not objects are skipped instead of failing the whole list.
			JSONObject item = accounts.optJSONObject(i);
			if (item == null)
			{
				continue;
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("account", item.optString("account"));
			map.put("password", item.optString("password"));
			map.put("uid", item.optString("uid"));
			list.add(map);
		}
		return list;
	}

	private JSONArray readAccounts()
	{
		String text = context.getSharedPreferences(ACCOUNT_FILE, Context.MODE_PRIVATE).getString(ACCOUNT_KEY, "");
		try
		{
			return new JSONArray(text);
		}
		catch (JSONException e)
		{
			// When nothing is stored or the text is not a JSON array, parsing fails and an empty
			// array stands for no saved accounts.
			return new JSONArray();
		}
	}
}
