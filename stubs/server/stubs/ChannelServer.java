/*
 * Stand-in for the channel's sign-in and billing service (https://api.sdkserver.example/*.php),
 * served on 127.0.0.1:443 inside the test JVM by the HTTPS server that PlatformServer starts.
 * Body and answer are gzip(StringCodec.encode(json)), with the project's own StringCodec; answers
 * {"code","msg","data"} made from each request.
 */
package stubs;

import com.game.sdk.util.StringCodec;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelServer
{
	public static final String BASE = "https://api.sdkserver.example/";
	/** Last request of each path, keyed "opapp.php" etc. */
	public static final Map<String, JSONObject> requests = new ConcurrentHashMap<String, JSONObject>();
	/** gameor.php data a: 1 web pay page, 2 order and game-center pay. */
	public static volatile int chargeMode = 2;
	/** Paths answering code 0. */
	public static final Set<String> refuse = ConcurrentHashMap.newKeySet();
	/** Paths answering with no code. */
	public static final Set<String> nocode = ConcurrentHashMap.newKeySet();

	public static void reset()
	{
		chargeMode = 2;
		refuse.clear();
		nocode.clear();
		requests.clear();
	}

	static void handle(HttpExchange ex) throws IOException
	{
		int status = 200;
		byte[] out;
		try
		{
			String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			byte[] body = new GZIPInputStream(new ByteArrayInputStream(ex.getRequestBody().readAllBytes())).readAllBytes();
			JSONObject request = new JSONObject(StringCodec.decode(new String(body)));
			requests.put(path, request);
			JSONObject answer = new JSONObject();
			JSONObject data = new JSONObject();
			if (nocode.contains(path))
			{
				answer.put("msg", "无code");
			}
			else if (refuse.contains(path))
			{
				answer.put("code", 0);
				answer.put("msg", "拒绝");
			}
			else
			{
				answer.put("code", 1);
				answer.put("msg", "成功");
				answer(path, request, data);
			}
			answer.put("data", data);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(bytes);
			gzip.write(StringCodec.encode(answer.toString()).getBytes());
			gzip.close();
			out = bytes.toByteArray();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes();
		}
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static void answer(String path, JSONObject request, JSONObject data) throws JSONException
	{
		if (path.equals("gameor.php"))
		{
			data.put("a", chargeMode);
			data.put("b", BASE + "pay.php");
		}
		else if (path.equals("oporder.php"))
		{
			data.put("a", "XY" + System.currentTimeMillis() + request.optString("c"));
			data.put("b", BASE + "paycallback.php");
		}
		else if (path.equals("opapp.php"))
		{
			data.put("a", "xy" + request.optString("ssoid"));
			data.put("b", request.optString("oauthtoken"));
			data.put("c", UUID.randomUUID().toString().replace("-", ""));
			data.put("d", System.currentTimeMillis() / 1000);
		}
		// init.php, setgameinfo.php, logout.php: code 1 with empty data
	}
}
