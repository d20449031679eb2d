/*
 * Fills a detail screen from a DaikuanListItem that a list page cached in DaikuanDatas before
 * launching this page through GlobalUtil.openDaikuanInfoPage. The list extra picks the category
 * cache or the home cache, and the id picks the item. A miss shows a toast and closes the page
 * before any layout is set. The apply button passes the item's target URL to PageWebview. The call
 * button appears only when the item has a number, and it asks for confirmation in a dialog before
 * opening the dialer.
 */
package com.altalix.baoxianbijia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the details of one loan item, which an earlier list load put into DaikuanDatas.
 */
public class PageDaikuanInfo extends Activity {

	public static final String KEY_TITLE = "title";
	public static final String KEY_ID = "id";
	public static final String KEY_LIST = "list";

	/**
	 * The list kind of items from ActivityDaikuanList; any other kind reads the home page's cache.
	 */
	public static int mListFenlei = 1;

	/**
	 * Set once in onCreate, then read by the click handlers and the call dialog.
	 */
	DaikuanListItem mItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing id becomes 0, which finds an item only if one was cached under 0.
		int id = intent.getIntExtra(KEY_ID, 0);
		// A missing list extra defaults to mListFenlei, so such an intent reads the category
		// cache; any other value, for example 0, reads the home cache.
		mItem = (intent.getIntExtra(KEY_LIST, mListFenlei) == mListFenlei) ? DaikuanDatas
				.getFenleiItem(id) : DaikuanDatas.getShouyeItem(id);
		// Checked before setContentView, so a missing item never reaches the view code below,
		// which reads its fields.
		if (mItem == null) {
			GlobalUtil.shortToast(this, "数据异常");
			finish();
			return;
		}
		setContentView(R.layout.page_daikuan_info);

		String title = intent.getStringExtra(KEY_TITLE);
		((TextView) findViewById(R.id.header_middle_text)).setText(TextUtils.isEmpty(title) ? mItem.title : title);
		((TextView) findViewById(R.id.info_fangkuannum)).setText(mItem.info_FangkuanNum);
		((TextView) findViewById(R.id.info_edu)).setText(mItem.info_EduFanwei);
		((TextView) findViewById(R.id.info_qixianfanwei)).setText(mItem.info_QiXianFanwei);
		((TextView) findViewById(R.id.info_lilv)).setText(mItem.info_LiLv);
		((TextView) findViewById(R.id.info_shenpishichang)).setText(mItem.info_ShenPiShichang);
		((TextView) findViewById(R.id.info_gonglve)).setText(mItem.info_GongLve);
		((TextView) findViewById(R.id.info_jigoujieshao)).setText(mItem.info_jigoujieshao);

		findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.info_apply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty target URL makes the button do nothing. The web page shows its header
				// unless the item has closetop set.
				if (!TextUtils.isEmpty(mItem.targeturl)) {
					GlobalUtil.openWebview(PageDaikuanInfo.this, mItem.targeturl, mItem.title,
							!mItem.closetop, mItem.use_iosua);
				}
			}
		});
		View call = findViewById(R.id.info_call);
		// When there is no number, the call button is hidden and gets no listener.
		if (TextUtils.isEmpty(mItem.call_num)) {
			call.setVisibility(View.GONE);
		} else {
			call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCallDialog();
				}
			});
		}
	}

	private void showCallDialog() {
		new DialogCallUs(this).setTitle("联系客服").setContent(mItem.call_num)
				.setBtnEnsureStr("拨打").setOnClickListener(new DialogCallUs.OnClickListener() {
					@Override
					public void onEnsureClick(Dialog dialog) {
						dialog.dismiss();
						// ACTION_DIAL opens the dialer with the number filled in; it does not
						// place the call.
						startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mItem.call_num)));
					}

					@Override
					public void onCancelClick(Dialog dialog) {
						dialog.dismiss();
					}
				}).show();
	}
}
