/*
 * Tests how MimeTypeImageGetter picks icons. For an entry still downloading, it matches the
 * extension first, then the MIME type, and otherwise falls back to the unknown icon. For a
 * finished APK, the icon is read from the file itself and cached under the download id. A small
 * APK is packed with aapt so a real icon can be read back.
 */
package com.ixvivel.browser.download;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dk.daikuankuai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MimeTypeImageGetterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A single getter per test, so the id cache carries across the calls in the APK test.
	 */
	private final MimeTypeImageGetter getter = new MimeTypeImageGetter();

	private static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void iconByExtensionThenMimeTypeThenUnknown() {
		// "rar" wins over an audio MIME type, so the extension is checked first.
		assertEquals(R.drawable.mime_img_zip, resId(getter.getBitmapForDownloading("rar", "audio/mpeg")));
		// An empty extension falls through to the MIME type.
		assertEquals(R.drawable.mime_img_pdf, resId(getter.getBitmapForDownloading("", "application/pdf")));
		assertEquals(R.drawable.mime_img_audio, resId(getter.getBitmapForDownloading("mp3", "audio/mpeg")));
		// Neither uppercase "RAR" nor application/zip matches, so the lookup is case-sensitive
		// here and ends at the unknown icon.
		assertEquals(R.drawable.mime_img_unknown, resId(getter.getBitmapForDownloading("RAR", "application/zip")));
		// Null extension and MIME type give the unknown icon rather than throwing.
		assertEquals(R.drawable.mime_img_unknown, resId(getter.getBitmapForDownloading(null, null)));
	}

	/** Packs a real APK with aapt, with an icon of its own. */
	private File apk() throws Exception {
		// This creates res/drawable; res.getParent() is the res folder that -S expects.
		File res = tmp.newFolder("res", "drawable");
		Files.copy(Paths.get("src/main/res/drawable/mime_img_image.png"), new File(res, "icon.png").toPath());
		File manifest = tmp.newFile("AndroidManifest.xml");
		Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
				+ " package=\"apk.example\"><application android:icon=\"@drawable/icon\"/></manifest>")
				.getBytes(StandardCharsets.UTF_8));
		File apk = new File(tmp.getRoot(), "example.apk");
		// Needs aapt on the PATH and the platform resources at that path; -I links against them so
		// android:icon resolves.
		Process aapt = new ProcessBuilder("aapt", "package", "-M", manifest.getPath(), "-S", res.getParent(), "-I",
				"/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
		// A nonzero aapt exit fails the test before any APK is read.
		assertEquals(0, aapt.waitFor());
		return apk;
	}

	@Test
	public void apkIconIsReadFromTheFileAndCachedById() throws Exception {
		String path = apk().getPath();
		Drawable icon = getter.getBitmapForDownloaded("apk", null, 1L, path);
		// the yellow of the icon packed into it
		assertEquals(0xfffdd835, ((BitmapDrawable) icon).getBitmap().getPixel(24, 24));
		// Id 1 is already cached, so a missing path still returns the same drawable, with the APK
		// recognised by MIME type alone.
		assertSame(icon, getter.getBitmapForDownloaded("", "application/vnd.android.package-archive", 1L, "/none.apk"));
		// A new id with no file behind it falls back to the unknown icon.
		assertEquals(R.drawable.mime_img_unknown, resId(getter.getBitmapForDownloaded("apk", null, 2L, "/none.apk")));
	}
}
