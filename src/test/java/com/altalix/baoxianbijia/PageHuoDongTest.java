/*
 * Robolectric tests of PageHuoDong against the local server that WithServer starts. A logged-out
 * open sends the user to the account center and shows a toast. A logged-in open shows a
 * ProgressDialog, fetches the rules into huodong_content and stores the fetch time under
 * "huddong_last_gettime", so a second open that day reads the rules at once. A failed fetch leaves
 * the content empty and the time at 0, so the next open fetches again.
 */
package com.altalix.baoxianbijia;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.XMLPreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageHuoDongTest extends WithServer {

	/**
	 * The rules text the server's activity reply must put into huodong_content; both the first and
	 * third tests wait for it.
	 */
	private static final String RULES = "1.注册登录 2.分享给好友 3.等待红包发放";

	private final Context app = RuntimeEnvironment.getApplication();

	private static PageHuoDong open() {
		// setup() drives the activity through create, start and resume, so the page's opening
		// logic has run before any assert.
		return Robolectric.buildActivity(PageHuoDong.class).setup().get();
	}

	@Test
	public void loggedOutOpensTheAccountCenterAndToasts() {
		// Takes the pending startActivityForResult off the shadow queue; a null here would mean
		// the page did not redirect.
		ShadowActivity.IntentForResult next = shadowOf(open()).getNextStartedActivityForResult();
		assertEquals(PageAccountCenter.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(Constant.REQUEST_CODE_ACCOUNT_REGIST, next.requestCode);
		assertEquals("请先注册登录账号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rulesAreFetchedOnceADayThenReadFromTheCache() throws Exception {
		// With user data saved the page neither redirects nor toasts, as the next two asserts
		// check.
		UserManager.getInstance().saveUserData(app, "{\"username\":\"demo\"}");
		PageHuoDong page = open();
		assertNull(shadowOf(page).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
		// The loading dialog is kept so the second open can show that no new dialog appeared.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		TextView content = (TextView) page.findViewById(R.id.huodong_content);
		// waitFor runs the main looper until the server's reply has been written into the view.
		waitFor(() -> RULES.equals(content.getText().toString()));
		assertTrue(shadowOf(loading).hasBeenDismissed());
		// A time above 0 marks the cache as filled; 0 is the default read when the key is unset.
		assertTrue(XMLPreferenceUtil.getLong(app, "huddong_last_gettime", 0) > 0);

		page.findViewById(R.id.huodong_share).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("分享领红包  https://share.example/daikuan", send.getStringExtra(Intent.EXTRA_TEXT));

		// Within the day: the rules are there at once, with no loading dialog and no request.
		page = open();
		assertEquals(RULES, ((TextView) page.findViewById(R.id.huodong_content)).getText().toString());
		// The same dialog instance as before means this open created no loading dialog.
		assertSame(loading, ShadowDialog.getLatestDialog());

		page.findViewById(R.id.header_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void failedFetchKeepsTheDefaultsAndTheNextOpenFetchesAgain() throws Exception {
		UserManager.getInstance().saveUserData(app, "{\"username\":\"demo\"}");
		// Only the first open sees this loopback port, which the test expects to refuse, so its
		// fetch fails with the toast below.
		System.setProperty("api.host", "http://127.0.0.1:9");
		PageHuoDong page = open();
		// Restored right after the open, so the second open reaches the real local server.
		System.setProperty("api.host", server.url());
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) page.findViewById(R.id.huodong_content)).getText().toString());
		// The time stays 0, which is what makes the next open fetch instead of reading the cache.
		assertEquals(0, XMLPreferenceUtil.getLong(app, "huddong_last_gettime", 0));

		TextView content = (TextView) open().findViewById(R.id.huodong_content);
		waitFor(() -> RULES.equals(content.getText().toString()));
	}
}
