/*
 * Runs a single GET on AsyncTask's thread pool and reports the outcome to an
 * HttpApiResponseCallback on the main thread. doInBackground stores the HTTP status, or a
 * network-error marker, in mStatus and returns the body only for a 200 reply. onPostExecute maps
 * the body and status to exactly one of the three callbacks. The returned task lets the caller
 * drop the callback through stopRequest.
 */
package com.velbevan.httpmanager;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/**
	 * Starts a GET of url in the background; the callback gets its result on the main thread.
	 */
	public static AsyncTaskHttpGetRequest requestUrl(String url,
			HttpApiManager.HttpApiResponseCallback httpRequestCallback) {
		AsyncTaskHttpGetRequest request = new AsyncTaskHttpGetRequest(httpRequestCallback);
		// THREAD_POOL_EXECUTOR lets several requests run at once instead of queuing on AsyncTask's
		// serial executor.
		request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		return request;
	}

	public static class AsyncTaskHttpGetRequest extends AsyncTask<String, Void, String> {

		private static final int STATUS_NETWORK_ERROR = -1;

		private HttpApiManager.HttpApiResponseCallback mCallback;
		/**
		 * Written on the worker thread and read in onPostExecute; AsyncTask orders these two
		 * steps.
		 */
		private int mStatus;

		AsyncTaskHttpGetRequest(HttpApiManager.HttpApiResponseCallback callback) {
			mCallback = callback;
		}

		@Override
		protected String doInBackground(String... urls) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(urls[0]).openConnection();
				conn.setConnectTimeout(HttpService.DEFAULT_TIME_OUT);
				conn.setReadTimeout(HttpService.DEFAULT_TIME_OUT);
				mStatus = conn.getResponseCode();
				// A non-200 reply returns null and keeps the real status, which onPostExecute
				// reports as a server error.
				if (mStatus != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
				in.close();
				// The body is decoded as UTF-8 whatever charset the response headers declare.
				return out.toString("UTF-8");
			} catch (IOException e) {
				// -1 is never a real HTTP status, so it separates connection failures from server
				// errors.
				mStatus = STATUS_NETWORK_ERROR;
				return null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(String body) {
			// A null callback, as after stopRequest, drops the result without any call.
			if (mCallback == null) {
				return;
			}
			if (body != null) {
				mCallback.onApiReponse(body);
			} else if (mStatus == STATUS_NETWORK_ERROR) {
				mCallback.onNetworkError();
			} else {
				mCallback.onServerError();
			}
		}

		/**
		 * Cancels the request; no callback follows.
		 */
		public void stopRequest() {
			// Clearing the callback first means that onPostExecute, if it still runs, finds
			// nothing to call.
			mCallback = null;
			cancel(true);
		}
	}
}
