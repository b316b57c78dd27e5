/*
 * Static helpers used across the SDK: the agent, request signing, a connectivity check and the
 * saved game url. getSign sorts the keys so the result does not depend on HashMap order. It joins
 * k=v pairs with "&", appends the key with no separator, and returns the lowercase hex MD5 of the
 * UTF-8 text.
 */
package com.cy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CyUtils
{
	/**
	 * 渠道号, the agent from assets/cy.config (set by CYApplication)
	 */
	public static String agent = "";

	/**
	 * Ignores context and returns the static field, an empty string until something assigns it.
	 */
	public static String getAgent(Context context)
	{
		return agent;
	}

	public static String getPackageName(Context context)
	{
		return context.getPackageName();
	}

	/**
	 * 签名: md5 of the entries sorted by key as k=v joined with "&", followed by the key.
	 */
	public static String getSign(HashMap<String, String> map, String key)
	{
		List<String> keys = new ArrayList<String>(map.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.size(); i++)
		{
			if (i > 0)
			{
				sb.append("&");
			}
			// Values are appended without encoding, and a null one as "null"; {b=2, a=1} with key
			// K signs the text "a=1&b=2K".
			sb.append(keys.get(i)).append("=").append(map.get(keys.get(i)));
		}
		sb.append(key);
		return md5(sb.toString());
	}

	private static String md5(String text)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
			{
				// Masking with 0xff keeps each byte non-negative, so %02x gives two digits each
				// and the result is always 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			// Java requires MD5 and UTF-8 support, so these branches only wrap the exception as
			// unchecked.
			throw new RuntimeException(e);
		}
		catch (java.io.UnsupportedEncodingException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
		{
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that exists but is not connected, counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * The game url the last login saved in the "gameuser" preferences.
	 */
	public static String getGameurlPreference(Context context)
	{
		// Returns an empty string until a login has stored a game url, as CyLoginActivity does on
		// success.
		return context.getSharedPreferences("gameuser", Context.MODE_PRIVATE).getString("gameurl", "");
	}
}
