/*
 * Builds GET requests for a set of server endpoints under /nodeapi and starts each through
 * HttpUtils.requestUrl with the caller's callback. Most methods fill a small JSONObject, pass its
 * text through DesUtil.encode, URL-encode that as UTF-8 and put it into the params query argument.
 * The activation-code request skips DesUtil.encode, and two requests send no parameters. Every
 * request reads its base address from host() at call time, and the methods share no mutable state.
 * Exceptions thrown while building or starting a request are caught, so callers get null, or for
 * void methods nothing is sent.
 */
package com.velbevan.httpmanager;

import android.util.Log;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HttpService {
    private static final String TAG = HttpService.class.getSimpleName();
	static final String SIGNATURE_KEY = "sig";
	static final String SIGNATURE_VALUE = "101";
	static final int DEFAULT_TIME_OUT = 60 * 1000;

	/**
	 * The server's address: the system property api.host, else the address the app ships with.
	 */
	static String host() {
		// Read on every call, so setting api.host redirects the next request without a restart.
		// The value must not end in a slash because each path adds its own leading "/". It must
		// also contain no '%', because it is joined into a String.format pattern.
		return System.getProperty("api.host", "http://203.0.113.10:8080");
	}

	/**
	 * Adds the sig pair to the caller's list in place, so the list must be mutable. Calling it
	 * twice on one list adds a duplicate pair.
	 */
	private static void appendBasicPairs(List<NameValuePair> valuePairs) {
		valuePairs.add(new BasicNameValuePair(SIGNATURE_KEY, SIGNATURE_VALUE));
	}

	/**
	 * With the payload {"version":"1"}, the URL is host() + "/nodeapi/xinyongkachaxun?params="
	 * followed by the URL-encoded output of DesUtil.encode. The callback receives whatever
	 * HttpUtils delivers for that URL.
	 */
	public static HttpUtils.AsyncTaskHttpGetRequest getBankXinyongChaxunList(
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		// Stays null if anything below throws, so callers must null-check the returned task before
		// using it.
		HttpUtils.AsyncTaskHttpGetRequest getTaskHttpGetRequest = null;
		try {
			// 构造信用卡查询列表请求
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("version", "1");

			// URLEncoder percent-escapes whatever characters DesUtil.encode produces and turns
			// spaces into '+', so the whole payload arrives as one query value. The format index
			// %1$s takes that encoded string.
			String url = String.format(
					host() + "/nodeapi/xinyongkachaxun?params=%1$s",
					URLEncoder.encode(
							DesUtil.encode(jsonObject.toString()), "UTF-8"));
			Log.i(TAG, "request source data:" + jsonObject.toString());

			Log.i(TAG, "HttpService regist account,request is " + url);
			// The returned task is the caller's handle to the request that is now running; the
			// response itself arrives through httpRequestCallback.
			getTaskHttpGetRequest = HttpUtils.requestUrl(url,
					httpRequestCallback);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getTaskHttpGetRequest;
	}
	
	/**
	 * Same steps as the credit-card list request, with the same {"version":"1"} payload, sent to
	 * dklistzc instead.
	 */
	public static HttpUtils.AsyncTaskHttpGetRequest getDaikuanList(
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		HttpUtils.AsyncTaskHttpGetRequest getTaskHttpGetRequest = null;
		try {
			// 构造贷款列表请求
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("version", "1");

			String url = String.format(
					host() + "/nodeapi/dklistzc?params=%1$s",
					URLEncoder.encode(
							DesUtil.encode(jsonObject.toString()), "UTF-8"));
			Log.i(TAG, "request source data:" + jsonObject.toString());

			Log.i(TAG, "HttpService regist account,request is " + url);
			getTaskHttpGetRequest = HttpUtils.requestUrl(url,
					httpRequestCallback);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getTaskHttpGetRequest;
	}
	
	/**
	 * On Android, JSONObject.put with a null value removes the key. A null fenlei therefore sends
	 * just {"version":"1"} to dklistfenlei.
	 */
	public static HttpUtils.AsyncTaskHttpGetRequest getDaikuanListForFenlei(String fenlei,
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		HttpUtils.AsyncTaskHttpGetRequest getTaskHttpGetRequest = null;
		try {
			// 构造分类贷款列表请求
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("version", "1");
			jsonObject.put("fenlei", fenlei);

			String url = String.format(
					host() + "/nodeapi/dklistfenlei?params=%1$s",
					URLEncoder.encode(
							DesUtil.encode(jsonObject.toString()), "UTF-8"));
			Log.i(TAG, "request source data:" + jsonObject.toString());

			Log.i(TAG, "HttpService regist account,request is " + url);
			getTaskHttpGetRequest = HttpUtils.requestUrl(url,
					httpRequestCallback);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getTaskHttpGetRequest;
	}
	
	public static HttpUtils.AsyncTaskHttpGetRequest getDaikuanHuodongInfo(
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		HttpUtils.AsyncTaskHttpGetRequest getTaskHttpGetRequest = null;
		try {

			// No payload is sent, so there is no encoding step. Only the string concatenation and
			// the request call can throw here.
			String url = host() + "/nodeapi//dkhuodong";

			Log.i(TAG, "HttpService regist account,request is " + url);
			getTaskHttpGetRequest = HttpUtils.requestUrl(url,
					httpRequestCallback);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getTaskHttpGetRequest;
	}

	/**
	 * The task from requestUrl is discarded, so the caller cannot cancel this request. Any
	 * exception is caught without logging, so a failure sends nothing and never invokes the
	 * callback.
	 */
	public static void requestChannelSwitch(String channel,
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		try {
			// 构造渠道开关请求
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("ch", channel);

			// Charset names are case-insensitive, so "utf-8" here behaves the same as "UTF-8"
			// elsewhere.
			String url = String.format(
					host() + "/nodeapi//ps?params=%1$s", URLEncoder.encode(
					DesUtil.encode(jsonObject.toString()), "utf-8"));

			HttpUtils.requestUrl(url, httpRequestCallback);

		} catch (Exception e) {

		}
	}

	/**
	 * This is the only parameterised request whose JSON goes out without DesUtil.encode. For
	 * activeCode "AB12", params becomes %7B%22activeCode%22%3A%22AB12%22%2C%22apiVer%22%3A1%7D.
	 */
	public static HttpUtils.AsyncTaskHttpGetRequest sendRequestToInvalidActiveCode(
			String activeCode, HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		HttpUtils.AsyncTaskHttpGetRequest getTaskHttpGetRequest = null;
		try {
			// 构造激活码处理请求（参数不加密）
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("activeCode", activeCode);
			jsonObject.put("apiVer", 1);

			String url = String.format(
					host() + "/nodeapi/activecode?params=%1$s",
					URLEncoder.encode(jsonObject.toString(), "UTF-8"));
			Log.i(TAG, "request source data:" + jsonObject.toString());

			Log.i(TAG, "HttpService 激活激活码,request is " + url);
			getTaskHttpGetRequest = HttpUtils.requestUrl(url,
					httpRequestCallback);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getTaskHttpGetRequest;
	}

	/**
	 * The arguments take longitude before latitude, but the JSON gets lat from latitude and lng
	 * from longitude. Callers must keep the argument order. Android's JSONObject.put rejects NaN
	 * or infinite doubles with a JSONException, which makes this method return null.
	 */
	public static HttpUtils.AsyncTaskHttpGetRequest sendRequestToConvertLocation(
			int fromCode, int toCode, double longitude, double latitude,
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		HttpUtils.AsyncTaskHttpGetRequest getTaskHttpGetRequest = null;
		try {
			// 构造坐标系转换请求
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("apiVer", 1);
			jsonObject.put("from", fromCode);
			jsonObject.put("to", toCode);
			jsonObject.put("lat", latitude);
			jsonObject.put("lng", longitude);

			String url = String.format(
					host() + "/nodeapi/convert?params=%1$s",
					URLEncoder.encode(
							DesUtil.encode(jsonObject.toString()), "UTF-8"));
			Log.i(TAG, "request source data:" + jsonObject.toString());

			Log.i(TAG, "HttpService 坐标系转换,request is " + url);
			getTaskHttpGetRequest = HttpUtils.requestUrl(url,
					httpRequestCallback);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getTaskHttpGetRequest;
	}

	/**
	 * The account endpoint dkaccount dispatches on the outer "type". For this call the payload is
	 * {"type":"login","data":{"apiVer":1,"username":...,"password":...}}, and the whole outer
	 * object is encoded, not just data.
	 */
	public static HttpUtils.AsyncTaskHttpGetRequest sendRequestToLogin(String userName,
			String password, HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		HttpUtils.AsyncTaskHttpGetRequest getTaskHttpGetRequest = null;
		try {

			JSONObject object = new JSONObject();
			object.put("type", "login");

			JSONObject dataObject = new JSONObject();
			dataObject.put("apiVer", 1);
			dataObject.put("username", userName);
			dataObject.put("password", password);
			object.put("data", dataObject);

			String url = String.format(
					host() + "/nodeapi/dkaccount?params=%1$s",
					URLEncoder.encode(
							DesUtil.encode(object.toString()), "UTF-8"));

			// Only a fixed message is logged, so neither the credentials nor the URL that carries
			// them appear in the log.
			Log.i(TAG, "HttpService login");
			getTaskHttpGetRequest = HttpUtils.requestUrl(url,
					httpRequestCallback);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getTaskHttpGetRequest;
	}

	/**
	 * Same dkaccount envelope with type "reg". The data object also carries realname.
	 */
	public static HttpUtils.AsyncTaskHttpGetRequest sendRequestToRegistAccount(
			String userName, String password, String realname,
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		HttpUtils.AsyncTaskHttpGetRequest getTaskHttpGetRequest = null;
		try {

			JSONObject object = new JSONObject();
			object.put("type", "reg");

			JSONObject dataObject = new JSONObject();
			dataObject.put("apiVer", 1);
			dataObject.put("username", userName);
			dataObject.put("password", password);
			dataObject.put("realname", realname);
			object.put("data", dataObject);

			String url = String.format(
					host() + "/nodeapi/dkaccount?params=%1$s",
					URLEncoder.encode(
							DesUtil.encode(object.toString()), "UTF-8"));

			Log.i(TAG, "HttpService regist account");
			getTaskHttpGetRequest = HttpUtils.requestUrl(url,
					httpRequestCallback);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getTaskHttpGetRequest;
	}

	/**
	 * Uses type "find" with only the username in data. Unlike login, both the plain JSON and the
	 * final URL are logged.
	 */
	public static HttpUtils.AsyncTaskHttpGetRequest sendRequestToFindPsw(String userName,
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		HttpUtils.AsyncTaskHttpGetRequest getTaskHttpGetRequest = null;
		try {

			JSONObject object = new JSONObject();
			object.put("type", "find");

			JSONObject dataObject = new JSONObject();
			dataObject.put("apiVer", 1);
			dataObject.put("username", userName);
			object.put("data", dataObject);

			String url = String.format(
					host() + "/nodeapi/dkaccount?params=%1$s",
					URLEncoder.encode(
							DesUtil.encode(object.toString()), "UTF-8"));
			Log.i(TAG, "request source data:" + object.toString());

			Log.i(TAG, "HttpService find password,request is " + url);
			getTaskHttpGetRequest = HttpUtils.requestUrl(url,
					httpRequestCallback);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getTaskHttpGetRequest;
	}

	/**
	 * Uses type "openvip1". data pairs the username with iappaccount.
	 */
	public static HttpUtils.AsyncTaskHttpGetRequest sendRequestToOpVip1(String userName,
			String iAppAccount, HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		HttpUtils.AsyncTaskHttpGetRequest getTaskHttpGetRequest = null;
		try {

			JSONObject object = new JSONObject();
			object.put("type", "openvip1");

			JSONObject dataObject = new JSONObject();
			dataObject.put("apiVer", 1);
			dataObject.put("username", userName);
			dataObject.put("iappaccount", iAppAccount);
			object.put("data", dataObject);

			String url = String.format(
					host() + "/nodeapi/dkaccount?params=%1$s",
					URLEncoder.encode(
							DesUtil.encode(object.toString()), "UTF-8"));
			Log.i(TAG, "request source data:" + object.toString());

			Log.i(TAG, "HttpService bind vip1 ,request is " + url);
			getTaskHttpGetRequest = HttpUtils.requestUrl(url,
					httpRequestCallback);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getTaskHttpGetRequest;
	}

	/**
	 * Uses type "chgbind". The phone and email are sent together with username and password in one
	 * data object; a null phone or email drops that key, as JSONObject.put removes null values.
	 */
	public static HttpUtils.AsyncTaskHttpGetRequest sendRequestToChangbind(
			String userName, String password, String phone, String email,
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		HttpUtils.AsyncTaskHttpGetRequest getTaskHttpGetRequest = null;
		try {

			JSONObject object = new JSONObject();
			object.put("type", "chgbind");

			JSONObject dataObject = new JSONObject();
			dataObject.put("apiVer", 1);
			dataObject.put("username", userName);
			dataObject.put("password", password);
			dataObject.put("phone", phone);
			dataObject.put("email", email);
			object.put("data", dataObject);

			String url = String.format(
					host() + "/nodeapi/dkaccount?params=%1$s",
					URLEncoder.encode(
							DesUtil.encode(object.toString()), "UTF-8"));

			Log.i(TAG, "HttpService change binded info");
			getTaskHttpGetRequest = HttpUtils.requestUrl(url,
					httpRequestCallback);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getTaskHttpGetRequest;
	}

	/**
	 * Unlike the account requests, this payload is flat and uses the key apiver. detail is always
	 * sent as false. A NaN or infinite lat, lon or pressure makes put throw, so null is returned.
	 */
	public static HttpUtils.AsyncTaskHttpGetRequest sendRequestToGetDistanceOverGround(
			double lat, double lon, double pressure,
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		HttpUtils.AsyncTaskHttpGetRequest getTaskHttpGetRequest = null;
		try {

			JSONObject dataObject = new JSONObject();
			dataObject.put("apiver", 1);
			dataObject.put("lat", lat);
			dataObject.put("lon", lon);
			dataObject.put("pressure", pressure);
			dataObject.put("detail", false);

			String url = String.format(
					host() + "/nodeapi/overground?params=%1$s",
					URLEncoder.encode(
							DesUtil.encode(dataObject.toString()), "UTF-8"));

			Log.i(TAG, "request source data:" + dataObject.toString());

			Log.i(TAG, "HttpService distance over ground,request is " + url);
			getTaskHttpGetRequest = HttpUtils.requestUrl(url,
					httpRequestCallback);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getTaskHttpGetRequest;
	}

	/**
	 * Uses type "chgpsw" with the old and new passwords side by side in data. This method writes
	 * nothing to the log.
	 */
	public static HttpUtils.AsyncTaskHttpGetRequest sendRequestToChangePassword(
			String userName, String oldPsw, String newPsw,
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		HttpUtils.AsyncTaskHttpGetRequest getTaskHttpGetRequest = null;
		try {

			JSONObject object = new JSONObject();
			object.put("type", "chgpsw");

			JSONObject dataObject = new JSONObject();
			dataObject.put("apiVer", 1);
			dataObject.put("username", userName);
			dataObject.put("oldpsw", oldPsw);
			dataObject.put("newpsw", newPsw);
			object.put("data", dataObject);

			String url = String.format(
					host() + "/nodeapi/dkaccount?params=%1$s",
					URLEncoder.encode(
							DesUtil.encode(object.toString()), "UTF-8"));

			getTaskHttpGetRequest = HttpUtils.requestUrl(url,
					httpRequestCallback);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return getTaskHttpGetRequest;
	}

	/**
	 * Fire-and-forget like the channel switch request. The returned task is dropped, and any
	 * exception is swallowed without a callback.
	 */
	public static void requestPhoneLoc(String phone,
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		try {
			// 构造号码归属地请求
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("phone", phone);

			String url = String.format(
					host() + "/nodeapi//phone?params=%1$s", URLEncoder.encode(
					DesUtil.encode(jsonObject.toString()), "utf-8"));

			HttpUtils.requestUrl(url, httpRequestCallback);

		} catch (Exception e) {

		}
	}

	public static void requestTaobaoActiveCodeUrl(
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		try {
			// No payload is sent, so only the concatenation and requestUrl can fail, and any
			// failure is silent.
			String url = host() + "/nodeapi//taobaourl";

			HttpUtils.requestUrl(url, httpRequestCallback);

		} catch (Exception e) {

		}
	}

	/**
	 * Returns the task, unlike the other fire-and-forget requests, but its catch block logs
	 * nothing. A null result is the only sign that the course-list request was never started.
	 */
	public static HttpUtils.AsyncTaskHttpGetRequest requestCourseList(String channel,
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		HttpUtils.AsyncTaskHttpGetRequest getTaskHttpGetRequest = null;
		try {
			// 构造课程列表请求
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("channel", channel);

			String url = String.format(
					host() + "/nodeapi//courselist?params=%1$s", URLEncoder.encode(
					DesUtil.encode(jsonObject.toString()), "utf-8"));

			getTaskHttpGetRequest = HttpUtils.requestUrl(url,
					httpRequestCallback);

		} catch (Exception e) {

		}

		return getTaskHttpGetRequest;
	}

}
