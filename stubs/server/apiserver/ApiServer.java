/*
 * Stand-in for the app's API server, which is not here. It serves on 127.0.0.1, decrypts the
 * request parameters (DES, as the app's DesUtil encrypts them) and answers from data.json and its
 * own user table. Billing (openvip1) answers unpaid and the active code check always refuses.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {

	private static final byte[] KEY = { 'd', 'k', 'k', 'u', 'a', 'i', '1', '8' };

	private final HttpServer mServer;
	private final JSONObject mData;
	private final Map<String, JSONObject> mUsers = new HashMap<String, JSONObject>();
	/** The decrypted params of the last request to each path, for a test to read. */
	public final Map<String, JSONObject> lastParams = new ConcurrentHashMap<String, JSONObject>();

	/** Starts a server on a free port of 127.0.0.1. */
	public ApiServer() throws Exception {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mData = new JSONObject(read(ApiServer.class.getResourceAsStream("data.json")).replace("$HOST", url()));
		JSONArray users = mData.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			mUsers.put(users.getJSONObject(i).getString("username"), users.getJSONObject(i));
		}
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getRawPath();
			if (path.equals("/logo.png")) {
				send(exchange, 200, readBytes(ApiServer.class.getResourceAsStream("logo.png")));
				return;
			}
			String query = exchange.getRequestURI().getRawQuery();
			String params = query != null && query.startsWith("params=")
					? URLDecoder.decode(query.substring(7), "UTF-8") : null;
			// The active code check sends its params in plain text; all others encrypt them.
			JSONObject p = params == null ? new JSONObject()
					: new JSONObject(path.equals("/nodeapi/activecode") ? params : decrypt(params));
			lastParams.put(path, p);
			JSONObject reply = answer(path, p);
			if (reply == null) {
				send(exchange, 404, "not found".getBytes("UTF-8"));
			} else {
				send(exchange, 200, reply.toString().getBytes("UTF-8"));
			}
		} catch (Exception e) {
			try {
				send(exchange, 500, String.valueOf(e).getBytes("UTF-8"));
			} catch (Exception ignored) {
			}
		}
	}

	private JSONObject answer(String path, JSONObject p) throws Exception {
		switch (path) {
		case "/nodeapi/dklistfenlei":
		case "/nodeapi/dklistzc":
			JSONArray items = new JSONArray();
			JSONArray all = mData.getJSONArray("items");
			for (int i = 0; i < all.length(); i++) {
				if (!p.has("fenlei") || p.getString("fenlei").equals(all.getJSONObject(i).getString("fenlei"))) {
					items.put(all.getJSONObject(i));
				}
			}
			return ok(new JSONObject().put("items", items));
		case "/nodeapi/xinyongkachaxun":
			return ok(new JSONObject().put("items", mData.getJSONArray("banks")));
		case "/nodeapi//dkhuodong":
			return ok(mData.getJSONObject("huodong"));
		case "/nodeapi//ps":
			JSONObject switches = mData.getJSONObject("pay_switch");
			String ch = p.optString("ch");
			return switches.has(ch) ? ok(new JSONObject().put("ch", ch).put("switch", switches.getBoolean(ch)))
					: fail(1, "unknown channel");
		case "/nodeapi//taobaourl":
			return ok(new JSONObject().put("url", mData.getString("taobaourl")));
		case "/nodeapi/activecode":
			return fail(1, "invalid active code");
		case "/nodeapi/dkaccount":
			return account(p.optString("type"), p.optJSONObject("data"));
		case "/nodeapi//courselist":
		case "/nodeapi/convert":
		case "/nodeapi/overground":
		case "/nodeapi//phone":
			return ok(p);
		default:
			return null;
		}
	}

	private synchronized JSONObject account(String type, JSONObject d) throws Exception {
		String name = d.optString("username");
		JSONObject user = mUsers.get(name);
		if (type.equals("reg")) {
			if (user != null || name.isEmpty()) {
				return fail(2, "user exists");
			}
			user = new JSONObject().put("username", name).put("password", d.optString("password"))
					.put("realname", d.optString("realname")).put("email", "").put("phonenum", "")
					.put("userstate", 0).put("vip1", 0).put("vip1_expdate", 0).put("vip1_buydate", 0);
			mUsers.put(name, user);
			return ok(publicUser(user));
		}
		if (user == null) {
			return fail(3, "no such user");
		}
		switch (type) {
		case "login":
			return checkPassword(user, d.optString("password")) ? ok(publicUser(user)) : fail(4, "wrong password");
		case "find":
			return ok(new JSONObject().put("email", user.getString("email")));
		case "chgbind":
			if (!checkPassword(user, d.optString("password"))) {
				return fail(4, "wrong password");
			}
			user.put("phonenum", d.optString("phone")).put("email", d.optString("email"));
			return ok(publicUser(user));
		case "chgpsw":
			if (!checkPassword(user, d.optString("oldpsw"))) {
				return fail(4, "wrong password");
			}
			user.put("password", d.optString("newpsw"));
			return ok(publicUser(user));
		case "openvip1":
			return fail(5, "unpaid");
		default:
			return fail(6, "unknown type");
		}
	}

	private static boolean checkPassword(JSONObject user, String password) throws Exception {
		return user.getString("password").equals(password);
	}

	private static JSONObject publicUser(JSONObject user) throws Exception {
		JSONObject copy = new JSONObject(user.toString());
		copy.remove("password");
		return copy;
	}

	private static JSONObject ok(JSONObject data) throws Exception {
		return new JSONObject().put("status_code", 0).put("data", data);
	}

	private static JSONObject fail(int code, String msg) throws Exception {
		return new JSONObject().put("status_code", code).put("msg", msg);
	}

	private static String decrypt(String base64) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DES"));
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), "UTF-8");
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws Exception {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String read(InputStream in) throws Exception {
		return new String(readBytes(in), "UTF-8");
	}

	private static byte[] readBytes(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
