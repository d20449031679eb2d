/*
 * Checks that Umeng.onEvent reaches MobclickAgent by the ".um" folder appearing in the app's files
 * directory, where none existed before the call.
 */
package umeng;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UmengTest {

	@Test
	public void eventIsHandedToMobclickAgent() {
		Context app = RuntimeEnvironment.getApplication();
		File store = new File(app.getFilesDir(), ".um"); // where MobclickAgent keeps its events
		assertFalse(store.exists());
		Umeng.onEvent(app, "apply", "loan", "闪电借款");
		assertTrue(store.isDirectory());
	}
}
