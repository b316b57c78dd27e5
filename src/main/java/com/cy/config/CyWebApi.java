/*
 * Sends form-encoded POST requests to the platform server on a shared cached thread pool and hands
 * the outcome to a CyCallBackString on the main thread. startThreadRequest1 builds the URL and
 * queues request. request encodes the map as the body, posts it with ten-second timeouts and reads
 * the whole reply. A 200 reply goes to onResponse, any other status goes to onFailure with that
 * status, and an IOException goes to onFailure with -1.
 */
package com.cy.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cy.httpnew.CyCallBackString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 平台接口: posts a form to the platform server on a background thread and answers on the main
 * thread.
 */
public class CyWebApi
{
	public static final String BASE_URL = "https://open.sdk.example/";

	public static final String ACTION_INIT = "Api/Common/Init";
	public static final String ACTION_UPDATE = "Api/Common/UpdateApp";
	public static final String ACTION_SMS = "Api/Common/Sms";
	public static final String ACTION_REGISTER = "Api/Member/Register";
	public static final String ACTION_LOGON = "Api/Member/Logon";
	public static final String ACTION_GETPAY = "Api/Member/GetPay";
	public static final String ACTION_CENTERTOPAY = "Api/Member/CenterToPay";
	public static final String ACTION_LOGINOUT = "Api/Member/Loginout";
	public static final String ACTION_ROLEINFO = "Api/Member/Roleinfo";
	public static final String ACTION_SHIMING = "Api/Member/Shiming";

	private static final int TIMEOUT = 10000;
	/**
	 * Not final because initwebapi replaces it; both places that touch it hold the class lock, so
	 * a request is never submitted while the pool is being swapped.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever worker ran the
	 * request.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 重置网络请求, used before a retry
	 */
	public static synchronized void initwebapi()
	{
		// shutdown lets tasks already queued on the old pool run to the end; only new requests go
		// to the replacement.
		executor.shutdown();
		executor = Executors.newCachedThreadPool();
	}

	/**
	 * @param action an action relative to BASE_URL, or a full URL
	 */
	public static void startThreadRequest1(Context context, String action, final CyCallBackString callBack,
			final HashMap<String, String> map)
	{
		// Anything starting with "http" is used as given, so full http and https URLs bypass
		// BASE_URL, while ACTION_LOGON becomes BASE_URL followed by "Api/Member/Logon".
		final String url = action.startsWith("http") ? action : BASE_URL + action;
		synchronized (CyWebApi.class)
		{
			executor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					request(url, callBack, map);
				}
			});
		}
	}

	private static void request(String url, final CyCallBackString callBack, HashMap<String, String> map)
	{
		HttpURLConnection conn = null;
		try
		{
			StringBuilder body = new StringBuilder();
			// Pairs are joined with "&" in HashMap iteration order, which is unspecified; for
			// example {a=1, b=x y} gives a=1&b=x+y. A null value is sent as the text "null", and
			// an empty map sends an empty body.
			for (Map.Entry<String, String> entry : map.entrySet())
			{
				if (body.length() > 0)
				{
					body.append("&");
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			byte[] data = body.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			final int code = conn.getResponseCode();
			// Only 200 counts as success; a 201 or 204 reaches onFailure with that code.
			if (code != HttpURLConnection.HTTP_OK)
			{
				// Read here because the connection is disconnected in finally before the posted
				// runnable runs.
				final String message = conn.getResponseMessage();
				mainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						callBack.onFailure(code, message);
					}
				});
				return;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
			{
				bos.write(buf, 0, n);
			}
			in.close();
			final String response = new String(bos.toByteArray(), "UTF-8");
			mainHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					callBack.onResponse(response);
				}
			});
		}
		catch (final IOException e)
		{
			// Timeouts and connection errors arrive as code -1; String.valueOf turns a null
			// message into "null".
			mainHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					callBack.onFailure(-1, String.valueOf(e.getMessage()));
				}
			});
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}
}
