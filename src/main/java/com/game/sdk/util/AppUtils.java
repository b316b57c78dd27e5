/*
 * Gathers app and device details for the SDK: the version name, the WebView user agent, and game
 * configuration from manifest metadata plus a channel tag kept in the APK's entry names.
 * loadGameConfig writes XyGameService.gameId, agentId and channelId. It calls getChannelName and
 * caches the result in the "config" preferences, so the first channel stored sticks across
 * launches.
 */
package com.game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import com.game.gzfx.XyGameService;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppUtils
{
  public static String getVersionName(Context context)
  {
    try
    {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    // Empty string, not null, when the package lookup fails.
    return "";
  }

  public static String getUserAgent(Context context)
  {
    // A throwaway WebView supplies the default user agent and is destroyed at once; creating it
    // needs a thread allowed to make views, normally the main thread.
    WebView webView = new WebView(context);
    webView.layout(0, 0, 0, 0);
    String userAgent = webView.getSettings().getUserAgentString();
    webView.destroy();
    return userAgent;
  }

  public static void loadGameConfig(Context context)
  {
    PackageManager packageManager = context.getPackageManager();
    try
    {
      SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
      Bundle metaData = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      if (metaData != null)
      {
        // getInt yields 0 when XY_GAMEID is missing or not an int, giving gameId "0".
        XyGameService.gameId = ("" + metaData.getInt("XY_GAMEID"));
        XyGameService.agentId = "default";
        XyGameService.channelId = XyGameService.gameId;
        // getChannelName returns "default" when no entry matches, so this branch normally runs and
        // "default" itself can be stored.
        String channel = getChannelName(context);
        if ((channel != null) && (!"".equals(channel)))
        {
          // A previously stored agent wins over the one found in the APK
          String storedAgent = preferences.getString("spagent", "");
          if ((storedAgent != null) && (!"".equals(storedAgent)))
          {
            XyGameService.agentId = storedAgent;
          }
          else
          {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("spagent", channel);
            // commit writes synchronously, so the value is saved before agentId is set.
            editor.commit();
            XyGameService.agentId = channel;
          }
        }
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
  }

  // Reads the channel from a "META-INF/gamechannel..._<channel>" entry in the APK
  public static String getChannelName(Context context)
  {
    Logger.log("获取配置");
    String sourceDir = context.getApplicationInfo().sourceDir;
    ZipFile zipFile = null;
    String channel = "default";
    try
    {
      zipFile = new ZipFile(sourceDir);
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      int matches = 0;
      while (entries.hasMoreElements())
      {
        String name = entries.nextElement().getName();
        if (name.startsWith("META-INF/gamechannel"))
        {
          matches++;
          channel = name;
          // With several matching entries the second one found is used and scanning stops; with
          // one, that one is used.
          if (matches == 2)
            break;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (zipFile != null)
      {
        try
        {
          zipFile.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    // For "META-INF/gamechannel_abc" parts[1] is "abc"; for "..._a_b" only "a" is returned; with
    // no underscore the whole entry name, or "default", comes back.
    String[] parts = channel.split("_");
    if (!"".equals(channel) && channel != null && parts.length > 1 && !"".equals(parts[1]))
      return parts[1];
    return channel;
  }
}
