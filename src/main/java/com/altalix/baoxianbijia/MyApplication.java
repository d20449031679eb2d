/*
 * Keeps the application object as a static context for code that has no Activity at hand. At
 * start-up it asks the server for this channel's pay switch and stores the answer under
 * Constant.KEY_SHOW_PAY.
 */
package com.altalix.baoxianbijia;

import android.app.Application;
import android.content.Context;

import com.velbevan.httpmanager.HttpApiManager;
import com.velbevan.httpmanager.HttpService;

import org.json.JSONObject;

import util.XMLPreferenceUtil;

public class MyApplication extends Application {

	public static Context mGlobalContext;

	public static Context globalContext() {
		return mGlobalContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the request starts, so both the callback and any later caller of
		// globalContext find a context.
		mGlobalContext = this;

		// The server tells whether this channel may show paid items; a failed request keeps the
		// stored value.
		HttpService.requestChannelSwitch(Constant.CHANNEL, new HttpApiManager.HttpApiResponseCallback() {
			@Override
			public void onApiReponse(String json) {
				try {
					JSONObject result = new JSONObject(json);
					JSONObject data = result.optJSONObject("data");
					// Only a status_code of 0 together with a data object writes the value; a
					// reply that lacks the switch key stores true. Malformed JSON is caught and
					// logged.
					if (result.optInt("status_code", -1) == 0 && data != null) {
						XMLPreferenceUtil.putBoolean(mGlobalContext, Constant.KEY_SHOW_PAY,
								data.optBoolean("switch", true));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onServerError() {
			}

			@Override
			public void onNetworkError() {
			}
		});
	}
}
