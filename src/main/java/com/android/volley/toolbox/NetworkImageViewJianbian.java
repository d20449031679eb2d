/*
 * A NetworkImageView in which every bitmap set on it starts transparent and fades to opaque over
 * 300 ms.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * A NetworkImageView that fades each loaded image in (jianbian).
 */
public class NetworkImageViewJianbian extends NetworkImageView {

	private static final int FADE_IN_MS = 300;

	public NetworkImageViewJianbian(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Alpha is reset after each bitmap is set, so every new image fades in, not only the
		// first.
		setAlpha(0f);
		animate().alpha(1f).setDuration(FADE_IN_MS);
	}
}
