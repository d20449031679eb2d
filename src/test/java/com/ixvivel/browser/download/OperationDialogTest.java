/*
 * OperationDialog shows the title set before show in download_list_title, and clicking the share
 * entry calls Operation.onShare with the dialog itself.
 */
package com.ixvivel.browser.download;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dk.daikuankuai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class OperationDialogTest {

	@Test
	public void showsItsTitleAndShareCallsTheOperation() {
		// The one-element array records which dialog the callback received.
		final Dialog[] shared = new Dialog[1];
		OperationDialog dialog = new OperationDialog(Robolectric.buildActivity(Activity.class).setup().get(),
				new OperationDialog.Operation() {
					@Override
					public void onShare(Dialog d) {
						shared[0] = d;
					}
				});
		dialog.setTitle("example.apk");
		dialog.show();
		assertEquals("example.apk", ((TextView) dialog.findViewById(R.id.download_list_title)).getText().toString());
		dialog.findViewById(R.id.download_list_dialog_share_resource).performClick();
		assertSame(dialog, shared[0]);
	}
}
