package com.altalix.baoxianbijia;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would (README: the start command), with the server stand-in on
 * 127.0.0.1, and prints the launcher screen once its first load has ended. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends WithServer {

	@Test
	public void start() throws Exception {
		// Robolectric has already created MyApplication; like Android, start the launcher then.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

		ListView list = (ListView) activity.findViewById(R.id.gridView);
		View error = activity.findViewById(R.id.network_error_area);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.id_swipe_ly);
		waitFor(() -> !swipe.isRefreshing() && (list.getAdapter() != null || error.getVisibility() == View.VISIBLE));

		System.out.println("== " + ((TextView) activity.findViewById(R.id.header_middle_text)).getText());
		if (error.getVisibility() == View.VISIBLE) {
			System.out.println("(error) " + texts(error));
		}
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			System.out.println((i + 1) + ". " + texts(list.getAdapter().getView(i, null, list)));
		}
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}
}
