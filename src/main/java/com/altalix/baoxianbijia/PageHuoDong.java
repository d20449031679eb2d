/*
 * Shows a promotion page whose rule text and share fields come from the server at most once a day,
 * and otherwise from a cached copy of the last response. onCreate wires the back and share buttons
 * and prompts for login if no user data is stored. It then picks the fetch path or the cache path
 * by comparing the stored fetch time with now. Both paths copy the same keys from the response's
 * data object into the share fields and the rule text, keeping the current value for any missing
 * key.
 */
package com.altalix.baoxianbijia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevan.httpmanager.HttpApiManager;
import com.velbevan.httpmanager.HttpService;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import util.XMLPreferenceUtil;

public class PageHuoDong extends Activity {

	View mHeaderBack;
	TextView mHeaderTitle;
	View mHeaderRight;
	View mShare;
	TextView mHuodongContent;
	ProgressDialog mProgress;

	//分享的默认数据
	String mShareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.dk.daikuankuai";
	/**
	 * These defaults stay in place until a response supplies the matching key.
	 */
	String mShareTitle = "聪明人花机构的钱,领60元红包";
	String mShareContent = "不仅能低息花钱,还能每天领60元微信红包,高品质信贷工具请选贷款快";
	String mShareLogoUrl = "http://cdn.example/logo/logo_app.png";
	//活动规则
	String mHuodongGuize = "简单2步即可无门槛参与,人数少中奖率大,规则如下:1.到应用商店给\"贷款快\"8字以上评价2.关注微信公众号\"快速贷款王\"温馨提示:多申请贷款产品、多分享软件给好友会大大增加中奖概率,红包60元通过微信发放,小编会通过公众号联系中奖者领取红包。";
	
	/**
	 * Preference keys for the raw response string and for the time, in milliseconds, of the last
	 * fetch that returned status_code 0.
	 */
	private final String KEY_HUODONG_DATA = "huodong_data";
	private final String KEY_HUODONG_LAST_GET_TIME = "huddong_last_gettime";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_huodong);

		mHeaderBack = findViewById(R.id.header_back);
		mHeaderTitle = (TextView) findViewById(R.id.header_middle_text);
		mHeaderTitle.setText("抢钱活动");
		mShare = findViewById(R.id.huodong_share);
		mHuodongContent = (TextView)findViewById(R.id.huodong_content);

		mHeaderBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageHuoDong.this.finish();
			}
		});

		// Reads the title and URL at tap time and sends them, joined by two spaces, as plain text
		// through the system chooser, so values loaded after onCreate are used.
		mShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				sendIntent.putExtra(Intent.EXTRA_TEXT, mShareTitle+"  "+mShareUrl);
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "分享给好友"));
			}
		});
		
		// A missing login only opens the account page and shows a toast; the page still goes on to
		// load its data below.
		if(!UserManager.getInstance().isLogin(this)){
			GlobalUtil.openAccountCenter(this);
			GlobalUtil.shortToast(this, "请先注册登录账号");
		}
		
		//initData
		long lastGetDataTime = XMLPreferenceUtil.getLong(this, KEY_HUODONG_LAST_GET_TIME, 0);
		long curr = System.currentTimeMillis();
		// 86400000 ms is one day; a stored time of 0 (never fetched) always exceeds it, so the
		// first open fetches, while reopening two hours after a successful fetch reads the cache.
		if (curr - lastGetDataTime > 86400000) {
			getLoadingDialog().show();
			//一天更新一次
			HttpService.getDaikuanHuodongInfo(new HttpApiManager.HttpApiResponseCallback() {
				@Override
				public void onApiReponse(String jsonStr) {
					// The response can arrive after the page has closed; this check keeps it from
					// touching the dialog and views then.
					if (GlobalUtil.isActivityExist(PageHuoDong.this)) {
						getLoadingDialog().dismiss();
						Log.e("zc", jsonStr);
						try {
							// The raw response is cached before its status is checked.
							XMLPreferenceUtil.putStringApply(PageHuoDong.this, KEY_HUODONG_DATA, jsonStr);
							JSONObject jo = new JSONObject(jsonStr);
							int status_code = jo.optInt("status_code",-1);
							JSONObject datas = jo.optJSONObject("data");
							// Only status_code 0 updates the fetch time, so after any other status
							// the next open fetches again.
							if (status_code == 0) {
								XMLPreferenceUtil.putLongApply(PageHuoDong.this, KEY_HUODONG_LAST_GET_TIME, System.currentTimeMillis());
								//获取成功
								mShareUrl = datas.optString("url", mShareUrl);
								mShareTitle = datas.optString("title", mShareTitle);
								mShareContent = datas.optString("content", mShareContent);
								mShareLogoUrl = datas.optString("logourl", mShareLogoUrl);
								mHuodongGuize = datas.optString("role", mHuodongGuize);
								mHuodongContent.setText(mHuodongGuize);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onServerError() {
					getLoadingDialog().dismiss();
					GlobalUtil.shortToast(PageHuoDong.this, "网络异常");
				}

				@Override
				public void onNetworkError() {
					getLoadingDialog().dismiss();
					GlobalUtil.shortToast(PageHuoDong.this, "网络异常");
				}
			});
		}else {
			// With nothing cached, parsing the empty default string throws and the defaults stay
			// in place.
			try {
				String result = XMLPreferenceUtil.getString(PageHuoDong.this, KEY_HUODONG_DATA, "");
				JSONObject jo = new JSONObject(result);
				JSONObject datas = jo.optJSONObject("data");
				mShareUrl = datas.optString("url", mShareUrl);
				mShareTitle = datas.optString("title", mShareTitle);
				mShareContent = datas.optString("content", mShareContent);
				mShareLogoUrl = datas.optString("logourl", mShareLogoUrl);
				mHuodongGuize = datas.optString("role", mHuodongGuize);
				mHuodongContent.setText(mHuodongGuize);
			} catch (Exception e) {
				e.printStackTrace();
			}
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
	protected void onDestroy() {
		super.onDestroy();
	}

	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(PageHuoDong.this,"成功", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(PageHuoDong.this,"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(PageHuoDong.this,"取消",Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Builds the dialog on first use and returns that same instance afterwards, so the show and
	 * dismiss calls all act on one dialog.
	 */
	private ProgressDialog getLoadingDialog(){
		if(mProgress == null){
			mProgress = new ProgressDialog(this);
			mProgress.setTitle(null);
			mProgress.setMessage("加载中");
			mProgress.setIndeterminate(true);
			mProgress.setCancelable(true);
			mProgress.setCanceledOnTouchOutside(true);
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			mProgress.setCanceledOnTouchOutside(false);
		}
		return mProgress;
	}
}
