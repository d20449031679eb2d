/*
 * Static helpers shared by the pages: a lifecycle check, short toasts, and launchers for
 * PageDaikuanInfo, PageWebview and PageAccountCenter. Each launcher writes its extras under the
 * key constants that the target page reads back, so sender and reader use the same names.
 */
package com.altalix.baoxianbijia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class GlobalUtil {

	/**
	 * True while the activity can still show things: not null, not finishing, not destroyed.
	 */
	public static boolean isActivityExist(Activity activity) {
		return activity != null && !activity.isFinishing() && !activity.isDestroyed();
	}

	public static void shortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * list tells PageDaikuanInfo which cache of DaikuanDatas holds the item.
	 */
	public static void openDaikuanInfoPage(Activity activity, String title, int id, int list) {
		Intent intent = new Intent(activity, PageDaikuanInfo.class);
		intent.putExtra(PageDaikuanInfo.KEY_TITLE, title);
		// id is the cache key that PageDaikuanInfo looks up; if the chosen cache has no item for
		// it, the page shows a toast and closes.
		intent.putExtra(PageDaikuanInfo.KEY_ID, id);
		intent.putExtra(PageDaikuanInfo.KEY_LIST, list);
		activity.startActivity(intent);
	}

	public static void openWebview(Activity activity, String url, String title, boolean showTop,
			boolean useIosUa) {
		Intent intent = new Intent(activity, PageWebview.class);
		intent.putExtra(PageWebview.KEY_URL, url);
		intent.putExtra(PageWebview.KEY_TITLE, title);
		intent.putExtra(PageWebview.KEY_SHOW_TOP, showTop);
		// PageWebview hides its header when showTop is false, and uses Constant.UA_IOS instead of
		// UA_ANDROID when useIosUa is true.
		intent.putExtra(PageWebview.KEY_USE_IOS_UA, useIosUa);
		activity.startActivity(intent);
	}

	public static void openAccountCenter(Activity activity) {
		// The result comes back to the caller's onActivityResult under
		// Constant.REQUEST_CODE_ACCOUNT_REGIST; PageAccountCenter sets RESULT_OK only after a
		// login or registration has been saved.
		activity.startActivityForResult(new Intent(activity, PageAccountCenter.class),
				Constant.REQUEST_CODE_ACCOUNT_REGIST);
	}
}
