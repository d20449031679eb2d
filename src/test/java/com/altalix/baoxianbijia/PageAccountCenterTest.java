/*
 * Robolectric tests of PageAccountCenter against the WithServer server, and of the session that
 * UserManager saves. filled builds the page and types into its three inputs. Each test then clicks
 * login or register and polls, because the request runs on a real background thread. Assertions
 * read the saved user back through UserManager, and read the request parameters that the server
 * recorded by path.
 */
package com.altalix.baoxianbijia;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account center and the user session it saves. */
@RunWith(RobolectricTestRunner.class)
public class PageAccountCenterTest extends WithServer {

	private final Context app = RuntimeEnvironment.getApplication();
	private final UserManager users = UserManager.getInstance();

	private static PageAccountCenter filled(String name, String password, String realName) {
		PageAccountCenter page = Robolectric.buildActivity(PageAccountCenter.class).setup().get();
		page.mUserName.setText(name);
		page.mPassword.setText(password);
		page.mRealName.setText(realName);
		return page;
	}

	@Test
	public void loginSavesTheUserAndCloses() throws Exception {
		PageAccountCenter page = filled("demo", "123456", "");
		page.findViewById(R.id.account_login).performClick();
		// The page finishes only on a successful reply, so this waits for the whole round trip.
		waitFor(page::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertTrue(users.isLogin(app));
		assertEquals("demo", users.getUserName(app));
		// These fields come from the reply's data object, not from what was typed.
		assertEquals("demo@mail.example", users.getCurrUser(app).email);
		assertEquals(1, users.getCurrUser(app).userstate);
	}

	@Test
	public void refusedLoginIsToastedAndSavesNothing() throws Exception {
		PageAccountCenter page = filled("demo", "wrong", "");
		page.findViewById(R.id.account_login).performClick();
		// A refused login produces only a toast, so the test waits for that toast.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
		assertFalse(users.isLogin(app));
	}

	@Test
	public void registerCreatesAndSavesTheUser() throws Exception {
		// A new name on each run, so registration never collides with an account the server
		// already holds.
		String name = "user" + System.nanoTime();
		PageAccountCenter page = filled(name, "pw", "李四");
		page.findViewById(R.id.account_regist).performClick();
		waitFor(page::isFinishing);
		assertEquals(name, users.getCurrUser(app).username);
		// The registration request nests its fields under data.
		assertEquals("李四", server.lastParams.get("/nodeapi/dkaccount").getJSONObject("data").getString("realname"));
	}

	@Test
	public void emptyFieldIsToastedAndSendsNothing() throws Exception {
		// Cleared so that a registration recorded by an earlier test cannot linger in the record.
		server.lastParams.remove("/nodeapi/dkaccount");
		PageAccountCenter page = filled("demo", "123456", "");
		page.findViewById(R.id.account_regist).performClick();
		assertEquals("请填写用户名、密码和真实姓名", ShadowToast.getTextOfLatestToast());
		// Gives any request that was sent by mistake time to reach the server before checking that
		// none arrived.
		Thread.sleep(300);
		assertNull(server.lastParams.get("/nodeapi/dkaccount"));
	}

	@Test
	public void logOutRemovesTheUserButKeepsTheName() {
		// Unparsable user data still counts as logged in, yet getCurrUser returns null for it.
		users.saveUserData(app, "not json");
		users.saveUserName(app, "demo");
		assertTrue(users.isLogin(app));
		assertNull(users.getCurrUser(app));
		// Logging out removes the user data but keeps the stored name.
		users.removeUserData(app);
		assertFalse(users.isLogin(app));
		assertEquals("demo", users.getUserName(app));
	}
}
