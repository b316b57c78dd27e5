/*
 * Sends the SDK's server requests as HTTPS POSTs and turns the replies back into strings. Each
 * endpoint method either builds a JSON body or takes one ready-made and passes it to postRequest,
 * which StringCodec-encodes and gzips it. The reply stream then goes to gunzipToString, which
 * inflates and decodes it. queryGameOrder and setGameInfo read XyGameService.gameId and
 * XyGameService.gameData, so those must be filled in first. Every call blocks the calling thread,
 * for several extra seconds when the status is not 200.
 */
package com.game.sdk.util;

import android.content.Context;
import android.util.Log;

import com.game.gzfx.XyGameService;
import com.game.gzfx.domain.BaseResponse;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient
{
  /**
   * One shared instance; the context passed to the first getInstance call is the one kept in
   * appContext.
   */
  private static ApiClient instance;
  private static Context appContext;

  private ApiClient(Context context)
  {
    appContext = context;
  }

  /**
   * Synchronized so two threads cannot both see null and build two instances; later contexts are
   * ignored once one is stored.
   */
  public static synchronized ApiClient getInstance(Context context)
  {
    if (instance == null)
      instance = new ApiClient(context);
    if (appContext == null)
      appContext = context;
    return instance;
  }

  public String init(String gameId)
  {
    try
    {
      Logger.log("初始化");
      JSONObject request = new JSONObject();
      request.put("a", gameId);
      // A null stream from postRequest makes gunzipToString return null, so this falls through to
      // return null, as it also does on any exception.
      String response = gunzipToString(postRequest("https://api.sdkserver.example/init.php", request.toString()));
      if (response != null)
      {
        return response;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public String queryGameOrder(String versionName, int money)
  {
    try
    {
      JSONObject request = new JSONObject();
      request.put("a", XyGameService.gameId);
      request.put("b", versionName);
      request.put("c", money);
      request.put("d", XyGameService.gameData.userId);
      // Returns the decoded reply text, or null on failure; a null gameData throws here and is
      // caught below.
      String response = gunzipToString(postRequest("https://api.sdkserver.example/gameor.php", request.toString()));
      if (response != null)
      {
        return response;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public String submitOrder(String body)
  {
    // Returns null when the request or decompression fails, since both helpers catch their own I/O
    // errors.
    return gunzipToString(postRequest("https://api.sdkserver.example/oporder.php", body));
  }

  public BaseResponse fetchAppInfo(String body)
  {
    InputStream inputStream = postRequest("https://api.sdkserver.example/opapp.php", body);
    // The response is returned even when the request fails or the text is not JSON, and is then
    // left as constructed.
    BaseResponse response = new BaseResponse();
    try
    {
      String text = gunzipToString(inputStream);
      if (text != null)
        response.parseFrom(new JSONObject(text));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return response;
  }

  public void setGameInfo(int type, JSONObject info)
  {
    try
    {
      Logger.log("调用游戏扩展信息");
      JSONObject request = new JSONObject();
      request.put("a", XyGameService.gameData.userId);
      request.put("b", XyGameService.gameId);
      request.put("c", type);
      // info is sent as its JSON text nested in the request; a null info throws here and is
      // swallowed by the catch.
      request.put("d", info.toString());
      // The reply is still read and decoded, which logs the server's code and msg, but its text is
      // discarded.
      gunzipToString(postRequest("https://api.sdkserver.example/setgameinfo.php", request.toString()));
      Logger.log("结束游戏扩展信息==");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public BaseResponse logout(String body)
  {
    InputStream inputStream = postRequest("https://api.sdkserver.example/logout.php", body);
    BaseResponse response = new BaseResponse();
    try
    {
      String text = gunzipToString(inputStream);
      if (text != null)
        response.parseFrom(new JSONObject(text));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return response;
  }

  // Posts the encoded, gzipped body; checks the response up to two times
  public InputStream postRequest(String url, String body)
  {
    try
    {
      HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/x-javascript; charset=UTF-8");
      // The body is encoded with StringCodec and then its bytes are gzipped; the reply is expected
      // in the same form, which gunzipToString reverses.
      String encoded = StringCodec.encode(body);
      OutputStream outputStream = connection.getOutputStream();
      outputStream.write(gzipCompress(encoded.getBytes()));
      outputStream.flush();
      outputStream.close();
      // On a non-200 status each pass waits 3 s before the next; after the last failed pass the
      // connection is closed and null returned, so callers must treat null as failure.
      for (int i = 0; i < 2; i++)
      {
        // outputStream still holds the stream used above, so this branch does not run and the body
        // is sent once.
        if (outputStream == null)
        {
          outputStream = connection.getOutputStream();
          outputStream.write(gzipCompress(encoded.getBytes()));
          outputStream.flush();
        }
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
        {
          return connection.getInputStream();
        }
        Logger.log("code:" + connection.getResponseCode() + " msg:服务端异常,链接失败");
        try
        {
          Thread.sleep(3000L);
        }
        catch (InterruptedException e)
        {
          Logger.log("网络连接异常");
          e.printStackTrace();
        }
      }
      connection.disconnect();
      return null;
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns null if compression throws.
   */
  public static byte[] gzipCompress(byte[] data)
  {
    try
    {
      ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      gzipStream(inputStream, outputStream);
      byte[] compressed = outputStream.toByteArray();
      outputStream.flush();
      outputStream.close();
      inputStream.close();
      return compressed;
    }
    catch (Exception e)
    {
      Logger.log("数据压缩异常！");
      e.printStackTrace();
    }
    return null;
  }

  public static void gzipStream(InputStream inputStream, OutputStream outputStream)
    throws Exception
  {
    // finish() writes the gzip trailer; close() also closes outputStream, which for a
    // ByteArrayOutputStream leaves its bytes readable.
    GZIPOutputStream gzipOutput = new GZIPOutputStream(outputStream);
    byte[] buffer = new byte[1024];
    while (true)
    {
      int read = inputStream.read(buffer, 0, buffer.length);
      if (read == -1)
      {
        gzipOutput.finish();
        gzipOutput.close();
        return;
      }
      gzipOutput.write(buffer, 0, read);
    }
  }

  public static String gunzipToString(InputStream inputStream)
  {
    if (inputStream != null)
    {
      try
      {
        Log.i("dm", "文件解压中1。。。");
        // The reply must be gzip data; a non-gzip stream throws IOException here and the method
        // returns null.
        GZIPInputStream gzipInput = new GZIPInputStream(new BufferedInputStream(inputStream));
        Log.i("dm", "文件解压中1。。。");
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true)
        {
          int read = gzipInput.read(buffer);
          // With a non-empty buffer read only returns -1 at the end of the stream, so this stops
          // there.
          if (read <= 0)
            break;
          outputStream.write(buffer, 0, read);
        }
        gzipInput.close();
        outputStream.close();
        // Bytes become text in the platform default charset before StringCodec.decode reverses the
        // request encoding.
        String decoded = StringCodec.decode(new String(outputStream.toByteArray()));
        try
        {
          // Parsing only logs the server's code and msg; non-JSON text or a missing key is printed
          // and the decoded text is still returned.
          JSONObject json = new JSONObject(decoded);
          Logger.log("service code:" + json.getString("code") + " ,msg:" + json.getString("msg"));
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        return decoded;
      }
      catch (IOException e)
      {
        // On failure the source stream is closed here and null is returned.
        Logger.log("解压文件异常:" + e.getMessage());
        e.printStackTrace();
        try
        {
          inputStream.close();
        }
        catch (IOException closeError)
        {
          closeError.printStackTrace();
        }
      }
    }
    return null;
  }
}
