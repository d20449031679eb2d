/*
 * Picks a drawable icon for a download from its file extension or MIME type. Lookups run from the
 * extension table, then the MIME table (falling back to the top-level type), then the "unknown"
 * icon. For finished APK downloads the icon is read from the archive through PackageInfoUtils and
 * cached by download id. All drawables are loaded through the application-wide context.
 */
package com.ixvivel.browser.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.altalix.baoxianbijia.MyApplication;
import com.dk.daikuankuai.R;

import java.util.HashMap;
import java.util.Map;

public class MimeTypeImageGetter {

	Context mContext = MyApplication.globalContext();
	Map<String, Integer> mExtToResID = new HashMap<String, Integer>();
	Map<String, Integer> mMimeTypeToResID = new HashMap<String, Integer>();
	/**
	 * Keyed by download id. When the archive yields no icon, the "unknown" icon is cached instead,
	 * so that file is not parsed again for the same id.
	 */
	Map<Long, Drawable> mApkFileToDrawable = new HashMap<Long, Drawable>();
	MimeTypeMap mimeTypeMap;

	public MimeTypeImageGetter() {
		mExtToResID.put("unknown", R.drawable.mime_img_unknown);
		mExtToResID.put("apk", R.drawable.mime_img_apk);
		mExtToResID.put("zip", R.drawable.mime_img_zip);
		mExtToResID.put("rar", R.drawable.mime_img_zip);
		mExtToResID.put("doc", R.drawable.mime_img_word);
		mExtToResID.put("docx", R.drawable.mime_img_word);
		mExtToResID.put("wps", R.drawable.mime_img_word);
		mExtToResID.put("et", R.drawable.mime_img_excel);
		mExtToResID.put("xls", R.drawable.mime_img_excel);
		mExtToResID.put("xlsx", R.drawable.mime_img_excel);
		mExtToResID.put("ppt", R.drawable.mime_img_ppt);
		mExtToResID.put("pptx", R.drawable.mime_img_ppt);
		mExtToResID.put("pps", R.drawable.mime_img_ppt);
		mExtToResID.put("dps", R.drawable.mime_img_ppt);
		mExtToResID.put("pdf", R.drawable.mime_img_pdf);

		mMimeTypeToResID.put("audio", R.drawable.mime_img_audio);
		mMimeTypeToResID.put("video", R.drawable.mime_img_video);
		mMimeTypeToResID.put("image", R.drawable.mime_img_image);
		mMimeTypeToResID.put("text", R.drawable.mime_img_text);
		mMimeTypeToResID.put("application/pdf", R.drawable.mime_img_pdf);
		mMimeTypeToResID.put("application/vnd.android.package-archive",
				R.drawable.mime_img_apk);
	}

	/**
	 * Returns null for an empty or unlisted extension. Keys are lowercase and the match is
	 * case-sensitive, so "PDF" falls through to the MIME lookup.
	 */
	private Drawable getExtensionIcon(String extension) {
		Drawable icon = null;
		if (!TextUtils.isEmpty(extension) && mExtToResID.containsKey(extension))
			icon = mContext.getResources().getDrawable(
					mExtToResID.get(extension));
		return icon;
	}

	private Drawable getMimeTypeIcon(String mimeType) {
		Drawable icon = null;
		if (!TextUtils.isEmpty(mimeType)) {
			if (mMimeTypeToResID.containsKey(mimeType)) {
				icon = mContext.getResources().getDrawable(
						mMimeTypeToResID.get(mimeType));
			} else {
				// Fall back to the top-level type, e.g. "audio" for "audio/mpeg"
				String mimeClass[] = mimeType.split("/");
				// For example, "audio/mpeg" splits into two parts and recurses with "audio". That
				// call finds a table entry. "application/zip" recurses with "application", which
				// is unlisted and has no slash, so the result is null.
				if (mimeClass.length == 2) {
					icon = getMimeTypeIcon(mimeClass[0]);
				}
			}
		}
		return icon;
	}

	public Drawable getBitmapForDownloading(String extension, String mimeType) {
		// The extension is derived from the MIME type only when none is given. If that lookup
		// yields nothing, getExtensionIcon returns null and the MIME table decides.
		extension = TextUtils.isEmpty(extension) ? MimeTypeMap.getSingleton()
				.getExtensionFromMimeType(mimeType) : extension;
		Drawable icon = getExtensionIcon(extension);
		if (null == icon)
			icon = getMimeTypeIcon(mimeType);
		// Guarantees a non-null result as long as the "unknown" entry stays in the extension
		// table.
		if (null == icon)
			icon = getExtensionIcon("unknown");
		return icon;
	}

	public Drawable getBitmapForDownloaded(String extension, String mimeType,
			long downloadId, String path) {
		extension = TextUtils.isEmpty(extension) ? MimeTypeMap.getSingleton()
				.getExtensionFromMimeType(mimeType) : extension;
		Drawable drawForDownload = null;
		// Only an exact lowercase "apk" takes this path. Other extensions get the same icon as an
		// in-progress download.
		if ("apk".equals(extension)) {
			// APK icons are loaded from the file once and cached per download
			if (mApkFileToDrawable.containsKey(downloadId)) {
				drawForDownload = mApkFileToDrawable.get(downloadId);
			} else {
				// The path is only read on the first call for a given download id. Later calls
				// return the cached icon even if the path changes.
				drawForDownload = PackageInfoUtils.getIconFromApkFile(path);
				if (drawForDownload == null) {
					drawForDownload = getExtensionIcon("unknown");
				}
				mApkFileToDrawable.put(downloadId, drawForDownload);
			}
		} else
			drawForDownload = getBitmapForDownloading(extension, mimeType);
		return drawForDownload;
	}

}
