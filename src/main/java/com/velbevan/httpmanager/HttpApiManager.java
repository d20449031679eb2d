package com.velbevan.httpmanager;

public class HttpApiManager {

	/**
	 * Gets the result of one request on the main thread: the body of a 200 reply, another status,
	 * or no reply at all.
	 */
	public interface HttpApiResponseCallback {
		public void onApiReponse(String json);

		public void onServerError();

		public void onNetworkError();
	}
}
