/*
 * Reads the URL, title, header flag and user-agent flag that GlobalUtil.openWebview packed, then
 * loads the page in a WebView with JavaScript on and the chosen agent set. The header back button
 * and the system back button take the same path: they step back through the WebView's history and
 * close the page only when there is none.
 */
package com.altalix.baoxianbijia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows a web page inside the app, opened by GlobalUtil.openWebview.
 */
public class PageWebview extends Activity {

	public static final String KEY_URL = "url";
	public static final String KEY_TITLE = "title";
	public static final String KEY_SHOW_TOP = "show_top";
	public static final String KEY_USE_IOS_UA = "use_ios_ua";

	WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_webview);
		Intent intent = getIntent();

		((TextView) findViewById(R.id.header_middle_text)).setText(intent.getStringExtra(KEY_TITLE));
		// The header stays visible unless the flag is explicitly false; a missing extra keeps it.
		if (!intent.getBooleanExtra(KEY_SHOW_TOP, true)) {
			findViewById(R.id.header).setVisibility(View.GONE);
		}
		findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through onBackPressed so that this button also walks the web history before
				// closing the page.
				onBackPressed();
			}
		});

		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Without the extra, the Android agent is used.
		mWebView.getSettings().setUserAgentString(
				intent.getBooleanExtra(KEY_USE_IOS_UA, false) ? Constant.UA_IOS : Constant.UA_ANDROID);
		// Links open in this page, not in a browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(intent.getStringExtra(KEY_URL));
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
