package com.android.volley;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * One memory cache of bitmaps, shared by every ImageLoader of the app. It keeps an eighth of the
 * heap and drops the least recently used bitmaps first.
 */
public class LruImageCache implements ImageLoader.ImageCache {

	private static LruImageCache sInstance;

	private final LruCache<String, Bitmap> mCache;

	private LruImageCache() {
		mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	public static synchronized LruImageCache instance() {
		if (sInstance == null) {
			sInstance = new LruImageCache();
		}
		return sInstance;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return mCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}
}
