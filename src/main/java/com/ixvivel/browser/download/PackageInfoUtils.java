/*
 * Extracts the launcher icon from an APK file that need not be installed.
 */
package com.ixvivel.browser.download;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.altalix.baoxianbijia.MyApplication;

public class PackageInfoUtils {
	public static Drawable getIconFromApkFile(String path) {
		Drawable dr = null;
		PackageManager pm = MyApplication.globalContext().getPackageManager();
		try {
			PackageInfo info = pm.getPackageArchiveInfo(path,
					PackageManager.GET_META_DATA);
			if (info != null) {
				ApplicationInfo appInfo = info.applicationInfo;
				// Point the app info at the archive so its resources can be loaded
				appInfo.sourceDir = path;
				appInfo.publicSourceDir = path;
				// Returns null when the archive cannot be parsed or any step throws.
				dr = appInfo.loadIcon(pm);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dr;
	}
}
