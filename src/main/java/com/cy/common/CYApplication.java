/*
 * Application subclass that, at process start, loads settings from the cy.config file into a
 * string map, sets the agent and several static text fields from it, and then hands the map to
 * CYFusion.FusionInit. The lifecycle overrides other than onCreate only log.
 */
package com.cy.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.cy.fusion.CYFusion;
import com.cy.utils.CyFiles;
import com.cy.utils.CyUtils;

import java.util.HashMap;

public class CYApplication extends Application
{
	/**
	 * Starts empty, so if reading the file fails, FusionInit still gets an empty map and later
	 * lookups return null.
	 */
	private HashMap<String, String> map = new HashMap<>();
	  public static long time;
	  public static String yxzzr;
	  public static String fwdw;
	  public static String pzwh;
	  public static String cbwh;

	  @Override
	  public void onConfigurationChanged(Configuration newConfig)
	  {
	    super.onConfigurationChanged(newConfig);
	    Log.i("kk", "QYTXApplication---onConfigurationChanged");
	  }

	  @Override
	  public void onCreate()
	  {
	    super.onCreate();
	    Log.i("kk", "QYTXApplication---onCreate");
	    appinit();
	    CYFusion.FusionInit(this.map);
	  }

	  @Override
	  public void onTerminate()
	  {
	    super.onTerminate();
	    Log.i("kk", "QYTXApplication----onTerminate");
	  }

	  @Override
	  public void onLowMemory()
	  {
	    super.onLowMemory();
	    Log.i("kk", "QYTXApplication---onLowMemory");
	  }

	  @Override
	  public void attachBaseContext(Context base)
	  {
	    super.attachBaseContext(base);
	    Log.i("kk", "QYTXApplication---attachBaseContext");
	  }

	  private void appinit()
	  {
	    try
	    {
	      // "\n" and ":" are passed as the line and pair separators for building the map.
	      this.map = CyFiles.StringToMap(CyFiles.CYJM(getApplicationContext(), "cy.config", "UTF-8"), "\n", ":");
	      // A missing file or a missing agent key falls into the catch. That leaves the agent unchanged,
	      // and later blocks fall back to their defaults.
	      CyUtils.agent=this.map.get("agent").trim();
	      Log.e("kk--游戏名称", this.map.get("appname"));
	    }
	    catch (Exception e)
	    {
	      Log.e("kk--初始化失败", "未找到配置文件");
	    }
	    try
	    {
	      // Trimmed before parsing, e.g. " 3600 " gives 3600; a missing or non-numeric value gives
	      // 0.
	      time = Long.parseLong(this.map.get("time").trim());
	    }
	    catch (Exception e)
	    {
	      time = 0L;
	    }
	    try
	    {
	      // One missing key resets all four, including any already read, to the text "null".
	      yxzzr = this.map.get("yxzzr").trim();
	      fwdw = this.map.get("fwdw").trim();
	      pzwh = this.map.get("pzwh").trim();
	      cbwh = this.map.get("cbwh").trim();
	    }
	    catch (Exception e)
	    {
	      yxzzr = "null";
	      fwdw = "null";
	      pzwh = "null";
	      cbwh = "null";
	    }
	  }
}
