/*
 * Reads device and app identifiers as strings for the context given at construction. The telephony
 * values and the serial first check READ_PHONE_STATE. They return an empty string when it is not
 * granted or when the call throws SecurityException. The other values come directly from Build
 * fields, secure settings, display metrics, package info and Wi-Fi info.
 */
package com.cy.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息, sent with the platform requests. Telephony values only with READ_PHONE_STATE.
 */
public class CyDeviceInfo
{
	private Context context;

	public CyDeviceInfo(Context context)
	{
		this.context = context;
	}

	public String getUuid()
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private boolean canReadPhone()
	{
		return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
	}

	private TelephonyManager telephony()
	{
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getImei()
	{
		if (!canReadPhone())
		{
			return "";
		}
		try
		{
			// The value is passed through as returned, so a null from the system is not turned
			// into an empty string here.
			return telephony().getDeviceId();
		}
		catch (SecurityException e)
		{
			return "";
		}
	}

	public String getNativePhoneNumber()
	{
		if (!canReadPhone())
		{
			return "";
		}
		try
		{
			return telephony().getLine1Number();
		}
		catch (SecurityException e)
		{
			return "";
		}
	}

	public String getImsi()
	{
		if (!canReadPhone())
		{
			return "";
		}
		try
		{
			return telephony().getSubscriberId();
		}
		catch (SecurityException e)
		{
			return "";
		}
	}

	public String getSerialId()
	{
		if (!canReadPhone())
		{
			return "";
		}
		try
		{
			return Build.getSerial();
		}
		catch (SecurityException e)
		{
			return "";
		}
	}

	/**
	 * 屏幕分辨率 "宽x高"
	 */
	public String getDeviceScreen()
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Uses the current display metrics, width first, so the order follows the present
		// orientation; 1080 wide by 2340 high gives "1080x2340".
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public String getSystemInfo()
	{
		return Build.MANUFACTURER;
	}

	public String getSystemVer()
	{
		return Build.VERSION.RELEASE;
	}

	public String getAppVersion()
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}

	public String getModel()
	{
		return Build.MODEL;
	}

	public String getMac()
	{
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A missing Wi-Fi service, missing connection info or missing address each yield an empty
		// string rather than null.
		if (wifi == null)
		{
			return "";
		}
		WifiInfo info = wifi.getConnectionInfo();
		if (info == null || info.getMacAddress() == null)
		{
			return "";
		}
		return info.getMacAddress();
	}
}
