/*
 * Collects a user name, password and real name, checks the fields locally, then sends either a
 * login or a registration request. Both requests share AccountCallback, which holds the typed name
 * so it can be saved next to the user data the server returns. Any error shows a toast and leaves
 * the page open for another try. Only a success sets RESULT_OK and finishes, and the activity that
 * called GlobalUtil.openAccountCenter receives that result.
 */
package com.altalix.baoxianbijia;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velbevan.httpmanager.HttpApiManager;
import com.velbevan.httpmanager.HttpService;

import org.json.JSONObject;

/**
 * Login and registration. A successful one saves the user, sets RESULT_OK and closes the page.
 */
public class PageAccountCenter extends Activity {

	InputEdit mUserName;
	InputEdit mPassword;
	InputEdit mRealName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_account_center);
		((TextView) findViewById(R.id.header_middle_text)).setText("登录注册");
		mUserName = (InputEdit) findViewById(R.id.account_username);
		mPassword = (InputEdit) findViewById(R.id.account_password);
		mRealName = (InputEdit) findViewById(R.id.account_realname);

		findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.account_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login needs only the name and password; the real-name field is ignored here.
				String name = mUserName.getText();
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mPassword.getText())) {
					GlobalUtil.shortToast(PageAccountCenter.this, "请填写用户名和密码");
					return;
				}
				HttpService.sendRequestToLogin(name, mPassword.getText(), new AccountCallback(name));
			}
		});
		findViewById(R.id.account_regist).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Registration also requires the real name, and the toast names all three fields.
				String name = mUserName.getText();
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mPassword.getText())
						|| TextUtils.isEmpty(mRealName.getText())) {
					GlobalUtil.shortToast(PageAccountCenter.this, "请填写用户名、密码和真实姓名");
					return;
				}
				HttpService.sendRequestToRegistAccount(name, mPassword.getText(), mRealName.getText(),
						new AccountCallback(name));
			}
		});
	}

	/**
	 * A non-static inner class, so it can show toasts on, set the result of and finish the page
	 * that created it.
	 */
	class AccountCallback implements HttpApiManager.HttpApiResponseCallback {

		/**
		 * The name as typed at click time; this is what gets saved, not any name in the reply.
		 */
		String mName;

		AccountCallback(String name) {
			mName = name;
		}

		@Override
		public void onApiReponse(String json) {
			try {
				JSONObject result = new JSONObject(json);
				// Any reply without status_code 0, including one where the key is missing, shows
				// the server's msg or a default text and keeps the page open.
				if (result.optInt("status_code", -1) != 0) {
					GlobalUtil.shortToast(PageAccountCenter.this, result.optString("msg", "操作失败"));
					return;
				}
				// getJSONObject throws when data is absent, which leads to the catch below and its
				// generic failure toast. The user data is saved before the name.
				UserManager.getInstance().saveUserData(PageAccountCenter.this, result.getJSONObject("data"));
				UserManager.getInstance().saveUserName(PageAccountCenter.this, mName);
				// The result must be set before finish so the caller receives RESULT_OK.
				setResult(RESULT_OK);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				GlobalUtil.shortToast(PageAccountCenter.this, "操作失败");
			}
		}

		@Override
		public void onServerError() {
			GlobalUtil.shortToast(PageAccountCenter.this, "网络异常");
		}

		@Override
		public void onNetworkError() {
			GlobalUtil.shortToast(PageAccountCenter.this, "网络异常");
		}
	}
}
