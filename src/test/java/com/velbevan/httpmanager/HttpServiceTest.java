/*
 * Tests HttpService and HttpUtils against the local ApiServer. A list request arrives with the
 * parameters the server decrypts, and the reply reaches onApiReponse. A 404 maps to onServerError,
 * and a refused connection maps to onNetworkError. A stopped request calls nothing. waitFor runs
 * the main looper so that the callbacks are delivered.
 */
package com.velbevan.httpmanager;

import android.os.Looper;

import com.altalix.baoxianbijia.Constant;
import com.altalix.baoxianbijia.WithServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest extends WithServer {

	/** Records which callback came, and with what. */
	static class Result implements HttpApiManager.HttpApiResponseCallback {
		/**
		 * Stays null until a callback fires; each callback overwrites it.
		 */
		String what;

		@Override
		public void onApiReponse(String json) {
			what = json;
		}

		@Override
		public void onServerError() {
			what = "server error";
		}

		@Override
		public void onNetworkError() {
			what = "network error";
		}
	}

	@Test
	public void listRequestReachesServerEncryptedAndReplyReachesCallback() throws Exception {
		Result result = new Result();
		HttpService.getDaikuanListForFenlei(Constant.FENLEI_2, result);
		waitFor(() -> result.what != null);

		// lastParams holds what the server decrypted, so a match shows the encrypted parameters
		// round-trip with these names.
		assertEquals("{\"version\":\"1\",\"fenlei\":\"" + Constant.FENLEI_2 + "\"}", server.lastParams.get("/nodeapi/dklistfenlei").toString());
		JSONObject reply = new JSONObject(result.what);
		assertEquals(0, reply.getInt("status_code"));
		// The server keeps only items whose fenlei matches the one sent; three match in its data.
		assertEquals(3, reply.getJSONObject("data").getJSONArray("items").length());
	}

	@Test
	public void otherStatusIsServerError() throws Exception {
		Result result = new Result();
		// The server has no route for this path and answers 404.
		HttpUtils.requestUrl(server.url() + "/nodeapi/none", result);
		waitFor(() -> result.what != null);
		assertEquals("server error", result.what);
	}

	@Test
	public void noListenerIsNetworkError() throws Exception {
		// Binding port 0 finds a free port; closing the socket leaves nothing listening there.
		ServerSocket socket = new ServerSocket(0);
		int freePort = socket.getLocalPort();
		socket.close();
		Result result = new Result();
		HttpUtils.requestUrl("http://127.0.0.1:" + freePort + "/nodeapi/dklistzc", result);
		waitFor(() -> result.what != null);
		assertEquals("network error", result.what);
	}

	@Test
	public void stoppedRequestCallsNothing() throws Exception {
		Result stopped = new Result();
		Result other = new Result();
		HttpService.getDaikuanList(stopped).stopRequest();
		HttpService.getDaikuanList(other);
		waitFor(() -> other.what != null);
		// After the other reply, the sleep and idle give a late callback from the stopped request
		// time to land.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(stopped.what);
	}
}
