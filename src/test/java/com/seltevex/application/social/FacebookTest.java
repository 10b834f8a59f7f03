/*
 * Exercises FacebookTool through the stubbed SDK: the login and logout callbacks and session
 * state, the profile and friends read after their requests, and sharing through the feed dialog
 * or, when the Facebook app is installed, through its share activity. Users are set with
 * Request.setSignedInUser, and ScriptCallTest clears the active session before each test.
 */
package com.seltevex.application.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.Request;
import com.facebook.widget.WebDialog;

import java.util.Arrays;

import org.cocos2dx.javascript.ScriptCallTest;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class FacebookTest extends ScriptCallTest {
	/**
	 * Share parameters as the script passes them. Each field has a one-letter value so that the
	 * assertions can pick it out.
	 */
	private static final String SHARE = "{\"name\":\"n\",\"caption\":\"c\",\"description\":\"d\",\"link\":\"l\",\"picture\":\"p\"}";

	@Test
	public void loginThenLogoutReachJsOnce() throws Exception {
		FacebookTool.login();
		// The stubbed session opens at once, so loginCallback is heard without a login screen.
		assertEquals(Arrays.asList("FacebookTool.loginCallback()"), js());
		assertTrue(FacebookTool.isSessionOpened());
		FacebookTool.logout();
		assertEquals(Arrays.asList("FacebookTool.loginCallback()", "FacebookTool.logoutCallback()"), js());
		assertFalse(FacebookTool.isSessionOpened());
	}

	@Test
	public void profileIsWrittenThenRead() throws Exception {
		Request.setSignedInUser(new JSONObject("{\"id\":\"1\",\"name\":\"Ann\"}"), new JSONArray());
		// Before meRequest has run, getMe gives an empty string.
		assertEquals("", FacebookTool.getMe());
		FacebookTool.login();
		FacebookTool.meRequest();
		// The request's result arrives through the main looper, which js() runs before it reads
		// what JS heard.
		assertTrue(js().contains("FacebookTool.meRequestCallback()"));
		assertEquals("{\"id\":\"1\",\"name\":\"Ann\"}", FacebookTool.getMe());
	}

	@Test
	public void friendsAreWrittenThenRead() throws Exception {
		Request.setSignedInUser(new JSONObject(), new JSONArray("[{\"id\":\"2\",\"name\":\"Bob\"}]"));
		FacebookTool.login();
		FacebookTool.myFriendsRequest();
		assertTrue(js().contains("FacebookTool.myFriendsRequestCallback()"));
		assertEquals("[{\"id\":\"2\",\"name\":\"Bob\"}]", FacebookTool.getMyFriends());
	}

	@Test
	public void shareSignsInAndPostsTheFeed() throws Exception {
		// No session is open, so share signs in first and then posts the feed.
		FacebookTool.share(SHARE);
		assertTrue(js().contains("FacebookTool.successCallback()"));
		assertEquals("n", WebDialog.feed.get(WebDialog.feed.size() - 1).getString("name"));
	}

	@Test
	public void shareWithTheFacebookAppStartsItsShareDialog() throws Exception {
		PackageInfo facebookApp = new PackageInfo();
		facebookApp.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).installPackage(facebookApp);
		FacebookTool.share(SHARE);
		Intent dialog = shadowOf(app).getNextStartedActivity();
		assertEquals("com.facebook.katana", dialog.getPackage());
		assertEquals("c", dialog.getStringExtra("caption"));
		// Sharing through the Facebook app's dialog reports no success to JS.
		assertFalse(js().contains("FacebookTool.successCallback()"));
	}
}
