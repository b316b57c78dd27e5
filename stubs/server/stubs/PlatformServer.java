/*
 * Stand-in for the platform's sign-in and billing service (https://open.sdk.example/), served on
 * 127.0.0.1:443 inside the test JVM. Form-encoded POST in, {"result","msg","data"} JSON out, every
 * answer made from what the request carries. Tests set the public switches and call reset().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer
{
	public static final String BASE = "https://open.sdk.example/";
	/** Last form of each path, keyed without the leading slash, e.g. "Api/Common/FusionInit". */
	public static final Map<String, Map<String, String>> requests = new ConcurrentHashMap<String, Map<String, String>>();
	/** FusionInit iscut: "0" channel login, "1" the platform's own login screen. */
	public static volatile String iscut = "0";
	/** FusionPay payself: 0 channel pay, 1 pay page, 2 choice dialog. */
	public static volatile int payself = 0;
	/** UpdateApp: "0" none, "1" forced, "2" optional. */
	public static volatile String update = "0";
	/** FusionLogin: is_notice 1 with a notice url. */
	public static volatile boolean notice = false;
	/** Paths answering result false. */
	public static final Set<String> refuse = ConcurrentHashMap.newKeySet();
	/** Paths answering HTTP 500. */
	public static final Set<String> fail = ConcurrentHashMap.newKeySet();

	public static void reset()
	{
		iscut = "0";
		payself = 0;
		update = "0";
		notice = false;
		refuse.clear();
		fail.clear();
		requests.clear();
	}

	static void start(Executor executor) throws Exception
	{
		// The key the test JVM trusts is also the key served
		String file = System.getProperty("javax.net.ssl.trustStore");
		char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
		KeyStore ks = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", "PKCS12"));
		InputStream in = new FileInputStream(file);
		try
		{
			ks.load(in, pass);
		}
		finally
		{
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		// the one HTTPS server serves both names: the Host header picks the stand-in
		server.createContext("/", ex -> {
			if (String.valueOf(ex.getRequestHeaders().getFirst("Host")).startsWith("api.sdkserver.example"))
				ChannelServer.handle(ex);
			else
				handle(ex);
		});
		server.setExecutor(executor);
		server.start();
	}

	static void handle(HttpExchange ex) throws IOException
	{
		int status = 200;
		String text;
		try
		{
			String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			requests.put(path, form);
			if (fail.contains(path))
			{
				status = 500;
				text = "server error";
			}
			else if (refuse.contains(path))
			{
				text = answer(false, "拒绝", new JSONObject());
			}
			else
			{
				text = answer(path, form);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			status = 500;
			text = String.valueOf(e);
		}
		byte[] out = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static Map<String, String> parseForm(String body)
	{
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&"))
		{
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			String key = i < 0 ? pair : pair.substring(0, i);
			String value = i < 0 ? "" : pair.substring(i + 1);
			form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	static String answer(boolean result, String msg, JSONObject data) throws JSONException
	{
		JSONObject js = new JSONObject();
		js.put("result", result);
		js.put("msg", msg);
		js.put("data", data);
		return js.toString();
	}

	static String token()
	{
		return UUID.randomUUID().toString().replace("-", "");
	}

	static String uid(String uname)
	{
		return "" + Math.abs(uname.hashCode());
	}

	static String answer(String path, Map<String, String> form) throws JSONException
	{
		String appid = form.getOrDefault("appid", "");
		JSONObject data = new JSONObject();
		if (path.equals("Api/Common/FusionInit"))
		{
			data.put("token", token());
			data.put("sessid", token());
			data.put("fpwd", BASE + "User/Fpwd?appid=" + appid);
			data.put("iscut", iscut);
		}
		else if (path.equals("Api/Common/FusionLogin"))
		{
			// verinfo: [{"token":..,"logintime":..,"username":..}] from the channel login
			JSONObject ver = new JSONArray(form.getOrDefault("verinfo", "[{}]")).optJSONObject(0);
			if (ver == null)
				ver = new JSONObject();
			String uname = ver.optString("username");
			String uid = uid(uname);
			data.put("gametoken", token());
			data.put("uid", uid);
			data.put("uname", uname);
			data.put("pwd", ver.optString("token"));
			data.put("userurl", BASE + "User/Index?uid=" + uid);
			data.put("orderurl", BASE + "User/Order?uid=" + uid);
			data.put("tuijian", BASE + "Game/Tuijian?appid=" + appid);
			data.put("service", BASE + "Service/Index?appid=" + appid);
			data.put("ext", BASE + "Api/Member/PayCallback?appid=" + appid);
			data.put("sessid", form.getOrDefault("sessid", ""));
			data.put("time", ver.optString("logintime"));
			data.put("is_notice", notice ? 1 : 0);
			data.put("valid", notice ? BASE + "Notice/Index?appid=" + appid + "&uid=" + uid : "");
			data.put("gameurl", BASE + "Game/Index?appid=" + appid + "&uid=" + uid);
		}
		else if (path.equals("Api/Member/FusionPay"))
		{
			String orderid = "CY" + form.getOrDefault("billno", "");
			data.put("payself", payself);
			data.put("purl", BASE + "Pay/Index?orderid=" + orderid + "&amount=" + form.getOrDefault("amount", ""));
			data.put("orderid", orderid);
		}
		else if (path.equals("Api/Common/Init"))
		{
			data.put("token", token());
			data.put("sessid", token());
			data.put("qq", "");
			data.put("phone", "");
			data.put("fpwd", BASE + "User/Fpwd?appid=" + appid);
			data.put("userfloat", BASE + "Float/User?appid=" + appid);
			data.put("servicefloat", BASE + "Float/Service?appid=" + appid);
			data.put("libaofloat", BASE + "Float/Libao?appid=" + appid);
			data.put("tuijianfloat", BASE + "Float/Tuijian?appid=" + appid);
			data.put("servicenew", "0");
			data.put("libaonew", "0");
			data.put("termsofservice", BASE + "Service/Terms?appid=" + appid);
		}
		else if (path.equals("Api/Common/UpdateApp"))
		{
			data.put("newversion", !"0".equals(update));
			data.put("updatetype", update);
			data.put("versionurl", BASE + "Download/" + form.getOrDefault("packname", "") + ".apk");
			data.put("updatecontent", "新版本 " + form.getOrDefault("ver", ""));
		}
		else if (path.equals("Api/Member/Logon"))
		{
			String uname = form.getOrDefault("uname", "");
			String pwd = form.getOrDefault("password", "");
			if (uname.isEmpty() || pwd.isEmpty())
				return answer(false, "用户名或密码错误", data);
			String uid = uid(uname);
			data.put("uid", uid);
			data.put("uname", uname);
			data.put("pwd", pwd);
			data.put("gametoken", token());
			data.put("sessid", form.getOrDefault("sessid", ""));
			data.put("time", "" + System.currentTimeMillis() / 1000);
			data.put("gameurl", BASE + "Game/Index?appid=" + appid + "&uid=" + uid);
		}
		else
		{
			for (Map.Entry<String, String> e : form.entrySet())
				if (!e.getKey().equals("sign"))
					data.put(e.getKey(), e.getValue());
		}
		return answer(true, "成功", data);
	}
}
