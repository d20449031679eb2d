/*
 * Robolectric tests of the category list page, run against the local server that WithServer
 * supplies, plus the channel-switch request MyApplication sends at start. The helpers start
 * ActivityDaikuanList from an intent, advance the main looper past its delayed first load, and
 * then poll until the swipe spinner stops, so each test sees a finished list. The tests inspect
 * the page's package-visible fields (list, error area, reload button, current request) and build
 * rows straight from the adapter.
 */
package com.altalix.baoxianbijia;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import util.XMLPreferenceUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityDaikuanListTest extends WithServer {

	private final Context app = RuntimeEnvironment.getApplication();

	/** Starts the list and runs it until its first load (1.5 s after the first idle) has ended. */
	private ActivityDaikuanList loaded(Intent intent) throws Exception {
		ActivityDaikuanList activity = Robolectric.buildActivity(ActivityDaikuanList.class, intent).setup().get();
		// Fake looper time only fires the delayed start of the load; the HTTP request runs on real
		// threads, which is why the wait below polls.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		waitFor(() -> !activity.mSwipeLayout.isRefreshing());
		return activity;
	}

	private void waitForChannelSwitch() throws Exception {
		// Reads the preferences file directly to test whether the key is present, not what it
		// holds; the key appears only once the reply has been stored.
		waitFor(() -> app.getSharedPreferences("config", 0).contains(Constant.KEY_SHOW_PAY));
	}

	private static View row(ActivityDaikuanList activity, int position) {
		// Asks the adapter for a new view, so a row can be checked even when the ListView has not
		// laid it out.
		return activity.mListView.getAdapter().getView(position, null, activity.mListView);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void appStartStoresTheChannelSwitch() throws Exception {
		// Robolectric creates MyApplication before each test, so its onCreate has already set the
		// static context.
		assertSame(app, MyApplication.globalContext());
		waitForChannelSwitch();
		// The server records each request's decoded parameters under its path; the channel travels
		// in ch.
		assertEquals(Constant.CHANNEL, server.lastParams.get("/nodeapi//ps").getString("ch"));
		// The false default means this passes only if the server's value true was actually stored.
		assertTrue(XMLPreferenceUtil.getBoolean(app, Constant.KEY_SHOW_PAY, false));
	}

	@Test
	public void listShowsTheRowsOfItsCategory() throws Exception {
		ActivityDaikuanList activity = loaded(new Intent().putExtra(ActivityDaikuanList.KEY_FENLEI, Constant.FENLEI_1)
				.putExtra(ActivityDaikuanList.KEY_TITLE, "小额"));
		assertEquals("小额", text(activity.getWindow().getDecorView(), R.id.header_middle_text));
		// Only one item in the server's data belongs to this category.
		assertEquals(1, activity.mListView.getCount());
		View row = row(activity, 0);
		assertEquals("小额速借", text(row, R.id.mtitle));
		assertEquals("200元起借", text(row, R.id.subtitle));
		assertEquals("新", text(row, R.id.lighttitle));
		// the list's own row loads its logo from the item's imgurl (the stand-in's teal image)
		ListView list = activity.mListView;
		// The logo arrives asynchronously through the image loader, so the test polls the laid-out
		// first child until its bitmap shows the expected pixel colour.
		waitFor(() -> {
			View shown = list.getChildAt(0);
			Drawable logo = shown == null ? null : ((ImageView) shown.findViewById(R.id.item_icon)).getDrawable();
			return logo instanceof BitmapDrawable && ((BitmapDrawable) logo).getBitmap().getPixel(24, 24) == 0xff009688;
		});

		// Without extras the page uses its default title and category, which holds three items.
		activity = loaded(new Intent());
		assertEquals("优质贷款", text(activity.getWindow().getDecorView(), R.id.header_middle_text));
		assertEquals(3, activity.mListView.getCount());
		// The second row has no light title, so that label is hidden but still takes up its space.
		assertEquals(View.INVISIBLE, row(activity, 1).findViewById(R.id.lighttitle).getVisibility());
	}

	@Test
	public void categoryWithoutItemsShowsTheErrorArea() throws Exception {
		// An unknown category yields no rows, and the page treats that like a failed load.
		ActivityDaikuanList activity = loaded(new Intent().putExtra(ActivityDaikuanList.KEY_FENLEI, "none"));
		assertEquals(View.VISIBLE, activity.mNetworkErrorArea.getVisibility());
		assertEquals(View.GONE, activity.mListView.getVisibility());
		assertEquals(0, activity.mListView.getCount());
	}

	@Test
	public void serverDownShowsTheErrorAreaAndReloadLoadsAfterOneSecond() throws Exception {
		// Points the client at an address where the connection fails, then restores the server
		// address right after the load so the reload below succeeds.
		System.setProperty("api.host", "http://127.0.0.1:9");
		ActivityDaikuanList activity = loaded(new Intent());
		System.setProperty("api.host", server.url());
		assertEquals(View.VISIBLE, activity.mNetworkErrorArea.getVisibility());
		assertEquals(0, activity.mListView.getCount());
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

		// Kept so that an identity check shows when the reload issues a new request.
		Object failed = activity.mHttpRequest;
		activity.mReload.performClick();
		assertTrue(activity.mSwipeLayout.isRefreshing());
		// At 999 ms the old request is still current and at 1000 ms a new one exists, which pins
		// the reload delay to exactly one second.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
		assertSame(failed, activity.mHttpRequest);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
		assertNotSame(failed, activity.mHttpRequest);
		waitFor(() -> !activity.mSwipeLayout.isRefreshing());
		assertEquals(View.VISIBLE, activity.mListView.getVisibility());
		assertEquals(View.GONE, activity.mNetworkErrorArea.getVisibility());
		assertEquals(3, activity.mListView.getCount());
	}

	@Test
	public void itemClickRules() throws Exception {
		waitForChannelSwitch(); // so that the app's own reply can't overwrite the switch below
		ActivityDaikuanList activity = loaded(new Intent());

		row(activity, 0).performClick(); // info_switch
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PageDaikuanInfo.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra(PageDaikuanInfo.KEY_ID, -1));
		// The list page tags its items with mListFenlei, so the detail page reads them from the
		// category cache.
		assertEquals(PageDaikuanInfo.mListFenlei, next.getIntExtra(PageDaikuanInfo.KEY_LIST, -1));

		row(activity, 1).performClick(); // targeturl, closetop, use_iosua
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PageWebview.class.getName(), next.getComponent().getClassName());
		assertEquals("https://loan.example/apply/2", next.getStringExtra(PageWebview.KEY_URL));
		assertEquals("现金白卡", next.getStringExtra(PageWebview.KEY_TITLE));
		assertFalse(next.getBooleanExtra(PageWebview.KEY_SHOW_TOP, true));
		assertTrue(next.getBooleanExtra(PageWebview.KEY_USE_IOS_UA, false));

		row(activity, 2).performClick(); // neither
		// A row with neither a detail switch nor a target URL starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// With pay switched off, an item that has a target URL opens the detail page instead of
		// the web page.
		XMLPreferenceUtil.putBoolean(app, Constant.KEY_SHOW_PAY, false);
		row(activity, 1).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PageDaikuanInfo.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra(PageDaikuanInfo.KEY_ID, -1));
	}
}
