/*
 * Holds the SDK's shared state as public static fields that other classes read and write directly.
 * These include the app credentials, the logged-in user's uid, name and game token, strings
 * supplied by the server, and flags such as ispay.
 */
package com.cy.config;

import android.content.Context;

import java.util.HashMap;

/**
 * Shared static state of the SDK.
 */
public class CyAppConfig
{
	/**
	 * Stays 0 until assigned; it is sent with the logon and logout requests.
	 */
	public static int appId;
	public static String appKey = "";
	public static String uid = "";
	public static String userName = "";
	public static String gametoken = "";
	public static String Token = "";
	public static String Sessid = "";
	public static String FPWD = "";
	public static String USERURL = "";
	public static String ORDERURL = "";
	public static String TUIJIANURL = "";
	public static String SERVICEURL = "";
	public static String TERMSOFSERVICEURL = "";
	public static String USERFLOAT = "";
	public static String SERVICEFLOAT = "";
	public static String LIBAOFLOAT = "";
	public static String TUIJIANFLOAT = "";
	public static String SERVICENEW = "";
	public static String LIBAONEW = "";
	// 包名, the folder of the account file on external storage
	public static String pack = "";
	public static HashMap<String, String> initMap = new HashMap<String, String>();
	/**
	 * Cleared by the payment result callbacks just before they post message 2 on CYApi.handler.
	 */
	public static boolean ispay = false;
	public static boolean isApkCacheExit = false;
	public static boolean showinit = false;

	/**
	 * 按名称获取资源id
	 */
	public static int resourceId(Context context, String name, String type)
	{
		// Resolves a resource in the host app's own package by name and type; getIdentifier
		// returns 0 when no such resource exists, instead of throwing.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
