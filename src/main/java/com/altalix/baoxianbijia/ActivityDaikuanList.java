/*
 * Shows one loan category as a pull-to-refresh list. onCreate sets up image loading, reads the
 * category and title from the launching intent, binds views and schedules a first load once the
 * main thread goes idle. onRefresh requests that category's items, parses the JSON reply into
 * DaikuanListItem objects in mDatas, and either shows them through MyAdapter or swaps the list for
 * an error area with a reload button. Tapping a row opens an info page or a web view, chosen by a
 * saved preference and the item's flags.
 */
package com.altalix.baoxianbijia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.LruImageCache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageViewJianbian;
import com.android.volley.toolbox.Volley;
import com.velbevan.httpmanager.HttpApiManager;
import com.velbevan.httpmanager.HttpService;
import com.velbevan.httpmanager.HttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import util.XMLPreferenceUtil;

public class ActivityDaikuanList extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Intent extra keys read by initIntent: the category goes under KEY_FENLEI and the header text
	 * under KEY_TITLE.
	 */
	public static String KEY_FENLEI = "fenlei";
	public static String KEY_TITLE = "title";

	View mNetworkErrorArea;
	View mReload;
	SwipeRefreshLayout mSwipeLayout;
	ListView mListView;
	SwipeRefreshLayout.OnRefreshListener mfreshListener;

	/**
	 * Sent with every list request; initIntent leaves it non-empty. mTitleValue stays empty when
	 * no title was passed, and initView then shows the fallback header text.
	 */
	private String mFenLeiValue = "";
	private String mTitleValue = "";

	/**
	 * Gates adapter creation and refresh after a successful load; nothing in this class sets it to
	 * anything but true.
	 */
	boolean isVisible = true;

	View mHeaderBack, mHeaderDownload, mHeaderShare;
	TextView mHeaderTitle;

	private RequestQueue mQueue;

	// 定义缓存类
	LruImageCache mLruImageCache;
	// 定义一个ImageLoader
	ImageLoader mImageLoader;

	/**
	 * The request started by the latest onRefresh, which overwrites it each time; onDestroy uses
	 * it to stop a pending load.
	 */
	HttpUtils.AsyncTaskHttpGetRequest mHttpRequest;

	// 数据
	ArrayList<DaikuanListItem> mDatas;

	MyAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The request queue and image loader are built before the layout, so MyAdapter can load
		// row images as soon as rows bind.
		mQueue = Volley.newRequestQueue(MyApplication.mGlobalContext);
		mLruImageCache = LruImageCache.instance();
		mImageLoader = new ImageLoader(mQueue, mLruImageCache);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_daquan_list);
		// initIntent must run before initView, because initView picks the header text from
		// mTitleValue.
		initIntent();
		initView();
		initAction();
	}

	private void initIntent() {
		Intent intent = getIntent();
		String fenlei = null;
		String title = null;

		if (intent != null) {
			fenlei = intent.getStringExtra(KEY_FENLEI);
			title = intent.getStringExtra(KEY_TITLE);
		}
		if (intent != null && (!TextUtils.isEmpty(fenlei))) {
			mFenLeiValue = fenlei;
		} else {
			// An absent or empty category falls back to FENLEI_2, so no request goes out with an
			// empty category.
			mFenLeiValue = Constant.FENLEI_2;
		}
		if (intent != null && (!TextUtils.isEmpty(title))) {
			mTitleValue = title;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHttpRequest != null) {
			mHttpRequest.stopRequest();
		}
		mQueue.stop();
	}

	private void initAction() {
		mReload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spinner appears at once, but the request starts 1000 ms later and only if
				// the activity still exists then.
				mSwipeLayout.setRefreshing(true);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (GlobalUtil.isActivityExist(ActivityDaikuanList.this)) {
							ActivityDaikuanList.this.onRefresh();
						}
					}
				}, 1000);
			}
		});
		mHeaderBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void showErrorArea() {
		if (mNetworkErrorArea.getVisibility() != View.VISIBLE) {
			mNetworkErrorArea.setVisibility(View.VISIBLE);
		}
		mListView.setVisibility(View.GONE);
	}

	private void showListArea() {
		mNetworkErrorArea.setVisibility(View.GONE);
		if (mListView.getVisibility() != View.VISIBLE) {
			mListView.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {

		mNetworkErrorArea = findViewById(R.id.network_error_area);
		mListView = (ListView) findViewById(R.id.gridView);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mReload = findViewById(R.id.reload);

		mHeaderBack = findViewById(R.id.header_back);
		mHeaderTitle = (TextView) findViewById(R.id.header_middle_text);
		mHeaderDownload = findViewById(R.id.header_right_text);
		mHeaderShare = findViewById(R.id.header_right_text_share);
		mHeaderDownload.setVisibility(View.GONE);
		mHeaderShare.setVisibility(View.GONE);

		if (TextUtils.isEmpty(mTitleValue)) {
			mHeaderTitle.setText("优质贷款");
		} else {
			mHeaderTitle.setText(mTitleValue);
		}

		// Fires the first time the main message queue runs empty after onCreate. Returning false
		// removes the handler, so this automatic load happens once; the request waits another 1500
		// ms and is skipped if the activity is gone by then.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				if (GlobalUtil.isActivityExist(ActivityDaikuanList.this)) {
					mSwipeLayout.setRefreshing(true);
				}
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (GlobalUtil.isActivityExist(ActivityDaikuanList.this)) {
							ActivityDaikuanList.this.onRefresh();
						}
					}
				}, 1500);
				return false;
			}
		});
	}

	public void getItemData() {
	}

	/**
	 * Built by the no-argument constructor while the activity is constructed, so it runs on the
	 * main thread's looper. Message code 1 stops the spinner and other codes are ignored; within
	 * this class it only carries posted runnables.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mSwipeLayout.setRefreshing(false);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reached from the swipe gesture, the reload button and the first idle pass. Every failure
	 * path clears mDatas and shows the error area, so the adapter then reports zero rows.
	 */
	@Override
	public void onRefresh() {
		// 网络请求
		mHttpRequest = HttpService.getDaikuanListForFenlei(mFenLeiValue,
				new HttpApiManager.HttpApiResponseCallback() {

					@Override
					public void onServerError() {
						GlobalUtil.shortToast(ActivityDaikuanList.this,
								"网络异常");
						mSwipeLayout.setRefreshing(false);
						mDatas = null;
						showErrorArea();
					}

					@Override
					public void onNetworkError() {
						GlobalUtil.shortToast(ActivityDaikuanList.this,
								"网络异常");
						mSwipeLayout.setRefreshing(false);
						mDatas = null;
						showErrorArea();
					}

					@Override
					public void onApiReponse(String json) {
						Log.e("zc", json);
						try {
							JSONObject result = new JSONObject(json);
							// A missing status_code reads as -1 and fails like any non-zero code.
							// Success needs code 0 and a non-empty items array.
							int statusCode = result.optInt("status_code", -1);

							JSONObject datas = result.optJSONObject("data");
							JSONArray listArray = datas.optJSONArray("items");
							if (statusCode != 0 || datas == null
									|| listArray == null || listArray.length() <= 0) {
								mSwipeLayout.setRefreshing(false);
								mDatas = null;
								showErrorArea();
								return;
							}
							// The list is cleared and refilled rather than replaced, so an
							// existing adapter sees the new rows on notifyDataSetChanged. Example:
							// a reply with 3 items leaves mDatas at size 3, and getCount returns
							// 3.
							if (mDatas == null) {
								mDatas = new ArrayList<DaikuanListItem>();
							} else {
								mDatas.clear();
							}
							for (int i = 0; i < listArray.length(); i++) {
								JSONObject item = (JSONObject) listArray.get(i);
								DaikuanListItem dkitem = DaikuanListItem
										.fromJson(item);
								mDatas.add(dkitem);
								// Also kept in the shared category map by id, where a later item
								// with the same id replaces the earlier one.
								DaikuanDatas.putFenleiItem(dkitem.id, dkitem);
							}
							showListArea();
							// The first success creates and attaches the adapter; later ones only
							// notify it.
							if (isVisible) {
								if (mDatas != null && mAdapter == null) {
									mAdapter = new MyAdapter();
									mListView.setAdapter(mAdapter);
								} else {
									if (mAdapter != null) {
										mAdapter.notifyDataSetChanged();
									}
								}
							}

							// Posted to the main looper, so the spinner stops after this callback
							// returns.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									mSwipeLayout.setRefreshing(false);
								}
							});

						} catch (Exception e) {
							e.printStackTrace();
							mSwipeLayout.setRefreshing(false);
							mDatas = null;
							showErrorArea();
						}
					}
				});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (mDatas == null) ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return (mDatas == null) ? null : mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row inflates item_common_2 and caches its child views in a ViewHolder tag; a
			// recycled row just reads that tag back.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ActivityDaikuanList.this)
						.inflate(R.layout.item_common_2, null, false);
				holder.mContainer = convertView
						.findViewById(R.id.item_container);
				holder.mItemLogo = (NetworkImageViewJianbian) convertView
						.findViewById(R.id.item_icon);
				holder.mTitle = (TextView) convertView.findViewById(R.id.mtitle);
				holder.mSubtitle = (TextView) convertView
						.findViewById(R.id.subtitle);
				holder.mLightTitle = (TextView) convertView
						.findViewById(R.id.lighttitle);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			DaikuanListItem item = mDatas.get(position);
			if (item == null) {
				Log.i("zhenchuan", "null");
			}
			holder.mTitle.setText(item.title);
			holder.mSubtitle.setText(item.subtitle);
			// INVISIBLE keeps the view's space in the layout. The cleared text stops a recycled
			// row from showing an old value.
			if (TextUtils.isEmpty(item.lighttitle)) {
				holder.mLightTitle
						.setVisibility(View.INVISIBLE);
				holder.mLightTitle.setText("");
			} else {
				holder.mLightTitle.setVisibility(View.VISIBLE);
				holder.mLightTitle.setText(item.lighttitle);
			}
			// A new listener is bound on each call, so a recycled row opens the item it now shows.
			holder.mContainer.setOnClickListener(new OnClickListener(item));

			// Placeholder and error images are set before the URL, so the default logo shows while
			// loading or after a failed load.
			holder.mItemLogo.setDefaultImageResId(R.drawable.module_xinyongka_bank_logo_default);
			holder.mItemLogo.setErrorImageResId(R.drawable.module_xinyongka_bank_logo_default);
			if (!TextUtils.isEmpty(item.imgurl)) {
				holder.mItemLogo.setImageUrl(item.imgurl, mImageLoader);
			}
			return convertView;
		}

		class OnClickListener implements View.OnClickListener {

			DaikuanListItem mItem;

			public OnClickListener(DaikuanListItem item) {
				mItem = item;
			}

			@Override
			public void onClick(View v) {
				// The preference reads as true when never saved. When it is false, every tap opens
				// the info page. When it is true, info_switch opens the info page, otherwise a
				// non-empty targeturl opens a web view, and with neither the tap does nothing.
				boolean show = XMLPreferenceUtil.getBoolean(
						MyApplication.globalContext(), Constant.KEY_SHOW_PAY,
						true);
				if (!show) {
					GlobalUtil.openDaikuanInfoPage(ActivityDaikuanList.this,
							mItem.title, mItem.id, PageDaikuanInfo.mListFenlei);
				} else {
					if (mItem.info_switch) {
						GlobalUtil.openDaikuanInfoPage(
								ActivityDaikuanList.this, mItem.title,
								mItem.id, PageDaikuanInfo.mListFenlei);
					} else if (!TextUtils.isEmpty(mItem.targeturl)) {
						// The third argument is the negation of closetop; use_iosua passes through
						// unchanged.
						GlobalUtil.openWebview(ActivityDaikuanList.this,
								mItem.targeturl, mItem.title,
								!mItem.closetop, mItem.use_iosua);
					}
				}

			}
		}

	}

	public class ViewHolder {
		View mContainer;
		NetworkImageViewJianbian mItemLogo;
		TextView mTitle;
		TextView mSubtitle;
		TextView mLightTitle;
	}

}
