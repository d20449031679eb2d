/*
 * Robolectric tests of PageDaikuanInfo and PageWebview that need no server. Each test seeds
 * DaikuanDatas directly, launches a page through the GlobalUtil helpers from a bare host activity,
 * and then builds the target page from the intent the host recorded. This checks both the extras
 * the helpers write and how the pages read them: the cache choice, the handling of a missing item,
 * the call dialog, and the web page's header and user agent.
 */
package com.altalix.baoxianbijia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail page and the web page. */
@RunWith(RobolectricTestRunner.class)
public class PageDaikuanInfoTest {

	private static Activity host() {
		// A plain activity whose only job is to record the intents the helpers start.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void detailPageShowsItsItemAndDialsItsNumber() throws Exception {
		// The item gives no loan amount, so the page must show the model's default amount.
		DaikuanDatas.putFenleiItem(7, DaikuanListItem.fromJson(new JSONObject(
				"{id:7,title:'极速贷',info_edu:'1-5万',info_lilv:'0.05%',targeturl:'https://loan.example/7',call_num:'4001234567'}")));
		Activity host = host();
		GlobalUtil.openDaikuanInfoPage(host, "极速贷", 7, PageDaikuanInfo.mListFenlei);
		// Building the page from the recorded intent replays exactly what openDaikuanInfoPage
		// sent.
		PageDaikuanInfo page = Robolectric.buildActivity(PageDaikuanInfo.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		assertEquals("极速贷", text(page, R.id.header_middle_text));
		assertEquals("1-5万", text(page, R.id.info_edu));
		assertEquals("0.05%", text(page, R.id.info_lilv));
		assertEquals("1万", text(page, R.id.info_fangkuannum));

		page.findViewById(R.id.info_apply).performClick();
		// The apply button passes the item's URL on to the web page.
		assertEquals("https://loan.example/7", shadowOf(page).getNextStartedActivity().getStringExtra(PageWebview.KEY_URL));

		page.findViewById(R.id.info_call).performClick();
		// The call button opens a DialogCallUs showing the number; confirming it starts the
		// dialer.
		DialogCallUs dialog = (DialogCallUs) ShadowDialog.getLatestDialog();
		assertEquals("4001234567", dialog.mContent.getText().toString());
		dialog.findViewById(R.id.dialog_ensure).performClick();
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent carries a tel: URI built from call_num.
		assertEquals("tel:4001234567", dial.getDataString());
	}

	@Test
	public void otherListKindReadsTheHomeCacheAndAnUnknownIdClosesThePage() throws Exception {
		// List kind 0 differs from mListFenlei, so the page reads the home cache.
		DaikuanDatas.putShouyeItem(8, DaikuanListItem.fromJson(new JSONObject("{id:8,title:'首页贷'}")));
		PageDaikuanInfo page = Robolectric.buildActivity(PageDaikuanInfo.class, new Intent()
				.putExtra(PageDaikuanInfo.KEY_ID, 8).putExtra(PageDaikuanInfo.KEY_LIST, 0)).setup().get();
		assertEquals("首页贷", text(page, R.id.header_middle_text));
		// The home item has no call number, so the call button is gone.
		assertEquals(View.GONE, page.findViewById(R.id.info_call).getVisibility());

		// Same id, but against the category cache, where this test stored nothing under 8; the
		// page shows a toast and finishes.
		page = Robolectric.buildActivity(PageDaikuanInfo.class, new Intent()
				.putExtra(PageDaikuanInfo.KEY_ID, 8).putExtra(PageDaikuanInfo.KEY_LIST, PageDaikuanInfo.mListFenlei))
				.setup().get();
		assertTrue(page.isFinishing());
		assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPageLoadsTheUrlWithItsHeaderAndUserAgent() {
		Activity host = host();
		// With showTop false and useIosUa true, the header must be gone and the iOS agent set.
		GlobalUtil.openWebview(host, "https://loan.example/1", "闪电借款", false, true);
		PageWebview page = Robolectric.buildActivity(PageWebview.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("https://loan.example/1", shadowOf(web).getLastLoadedUrl());
		assertEquals("闪电借款", text(page, R.id.header_middle_text));
		assertEquals(View.GONE, page.findViewById(R.id.header).getVisibility());
		assertEquals(Constant.UA_IOS, web.getSettings().getUserAgentString());

		// An empty title and the opposite flags: the header shows and the Android agent is used.
		GlobalUtil.openWebview(host, "https://loan.example/2", "", true, false);
		page = Robolectric.buildActivity(PageWebview.class, shadowOf(host).getNextStartedActivity()).setup().get();
		web = (WebView) page.findViewById(R.id.webview);
		assertEquals(View.VISIBLE, page.findViewById(R.id.header).getVisibility());
		assertEquals(Constant.UA_ANDROID, web.getSettings().getUserAgentString());

		// With no web history, the header back button closes the web page but leaves the host
		// open.
		page.findViewById(R.id.header_back).performClick();
		assertTrue(page.isFinishing());
		assertFalse(host.isFinishing());
	}
}
