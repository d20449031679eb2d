/*
 * Robolectric tests that read the widgets' package-visible views directly. DialogCallUs's chained
 * setters take effect on show. Ensure reaches the listener and keeps the dialog open, while cancel
 * dismisses. InputEdit maps its attributes to hint, input type and left icon, and shows its clear
 * icon only while focused. The WeChat entry activity closes itself during setup.
 */
package com.altalix.baoxianbijia;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;

import com.altalix.baoxianbijia.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DialogCallUs, InputEdit and the WeChat entry. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	private static Activity host() {
		// A bare activity run through setup gives the dialogs a window to show in.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void callDialogShowsItsLabelsEnsureCallsTheListenerCancelDismisses() {
		// A one-element array lets the anonymous listener hand back the dialog it was given.
		final Dialog[] ensured = new Dialog[1];
		// Each setter returns the dialog so they chain; the labels are checked only after show.
		DialogCallUs dialog = new DialogCallUs(host()).setTitle("联系客服").setContent("4001234567")
				.setBtnEnsureStr("拨打").setBtnCancelStr("算了").setOnClickListener(new DialogCallUs.OnClickListener() {
					@Override
					public void onEnsureClick(Dialog d) {
						ensured[0] = d;
					}

					@Override
					public void onCancelClick(Dialog d) {
						ensured[0] = null;
					}
				});
		dialog.show();
		assertEquals("联系客服", dialog.mTitle.getText().toString());
		assertEquals("4001234567", dialog.mContent.getText().toString());
		assertEquals("拨打", dialog.mBtnEnsure.getText().toString());
		assertEquals("算了", dialog.mBtnCancel.getText().toString());

		dialog.mBtnEnsure.performClick();
		assertSame(dialog, ensured[0]);
		// Ensure reaches the listener but does not dismiss the dialog.
		assertTrue(dialog.isShowing());
		// Cancel dismisses, and since onCancelClick would clear the slot, the unchanged slot
		// afterwards shows this listener was not called.
		dialog.mBtnCancel.performClick();
		assertFalse(dialog.isShowing());
		assertSame(dialog, ensured[0]);
	}

	@Test
	public void callDialogWithoutLabelsKeepsTheLayoutsOwn() {
		// With no setters called, the layout's own button texts stay.
		DialogCallUs dialog = new DialogCallUs(host());
		dialog.show();
		assertEquals("确定", dialog.mBtnEnsure.getText().toString());
		assertEquals("取消", dialog.mBtnCancel.getText().toString());
		dialog.mBtnEnsure.performClick();
		// With no listener set, ensure neither throws nor dismisses.
		assertTrue(dialog.isShowing());
	}

	@Test
	public void inputEditTakesItsAttributesAndClearsWhileFocused() {
		PageAccountCenter page = Robolectric.buildActivity(PageAccountCenter.class).setup().get();
		// mPassword and mUserName are InputEdits inflated with the attributes from the account
		// center layout.
		InputEdit password = page.mPassword;
		assertEquals("密码", password.mContent.getHint().toString());
		// The password variation is combined with the text class.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.mContent.getInputType());
		// getCreatedFromResId gives the resource the left image was loaded from.
		assertEquals(R.drawable.input_password, shadowOf(password.mLeftImg.getDrawable()).getCreatedFromResId());
		assertEquals(InputType.TYPE_CLASS_TEXT, page.mUserName.mContent.getInputType());

		// The clear icon is hidden until the edit gains focus.
		assertEquals(View.INVISIBLE, password.mRightImg.getVisibility());
		password.mContent.requestFocus();
		assertEquals(View.VISIBLE, password.mRightImg.getVisibility());
		password.setText("secret");
		// Tapping the clear icon empties the text.
		password.mRightImg.performClick();
		assertEquals("", password.getText());
		// Moving focus to another field hides the clear icon again.
		page.mUserName.mContent.requestFocus();
		assertEquals(View.INVISIBLE, password.mRightImg.getVisibility());

		// Built in code with only editInputType set, so the hint and left image show their
		// defaults: empty and none.
		InputEdit number = new InputEdit(page,
				Robolectric.buildAttributeSet().addAttribute(R.attr.editInputType, "number").build());
		assertEquals(InputType.TYPE_CLASS_NUMBER, number.mContent.getInputType());
		assertEquals("", number.mContent.getHint().toString());
		assertNull(number.mLeftImg.getDrawable());
	}

	@Test
	public void weChatEntryStartsAndCloses() {
		// The activity finishes during create, so it is already finishing once setup returns.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
