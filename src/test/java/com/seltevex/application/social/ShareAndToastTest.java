/*
 * Checks the share tools and the toast helper against Robolectric's package manager and shadows.
 * It covers TwitterTool with and without an app that takes image/png sends, MailTool's mail
 * intent, and a toast asked for from a thread other than the main one.
 */
package com.seltevex.application.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.seltevex.application.util.ToastTool;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.javascript.ScriptCallTest;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ShareAndToastTest extends ScriptCallTest {
	@Test
	public void twitterShareSendsTheDownloadedPictureAndReportsOk() throws Exception {
		// Registers a Twitter composer as the activity that answers an image/png ACTION_SEND,
		// which is how TwitterTool finds the app.
		ResolveInfo twitter = new ResolveInfo();
		twitter.activityInfo = new ActivityInfo();
		twitter.activityInfo.packageName = "com.twitter.android";
		twitter.activityInfo.name = "com.twitter.android.composer.ComposerActivity";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), twitter);
		// The picture is a local three-byte file reached through its file: URI, so the download
		// needs no network.
		File picture = File.createTempFile("picture", ".png");
		Files.write(picture.toPath(), new byte[] {1, 2, 3});

		TwitterTool.share("{\"text\":\"t\",\"link\":\"l\",\"picture\":\"" + picture.toURI() + "\"}");
		ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
		assertEquals("com.twitter.android", started.intent.getComponent().getPackageName());
		// The text and the link are joined with one space.
		assertEquals("t l", started.intent.getStringExtra(Intent.EXTRA_TEXT));
		Uri stream = started.intent.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream extra points to a file holding the picture's bytes.
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(stream.getPath()).toPath()));

		// Feeding RESULT_OK back through onActivityResult is what makes AppActivity report success
		// on the GL thread.
		shadowOf(app).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertTrue(js().contains("TwitterTool.successCallback()"));
	}

	@Test
	public void twitterShareWithoutTheAppOnlyToasts() throws Exception {
		TwitterTool.share("{\"text\":\"t\",\"link\":\"l\",\"picture\":\"file:///nonexistent.png\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("require twitter app", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void mailShareStartsAMessage() {
		MailTool.share("{\"title\":\"T\",\"message\":\"M\"}");
		Intent mail = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("T", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("M", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void toastFromAnotherThreadIsShown() throws Exception {
		// ToastTool is called from a new thread, and the toast appears only after the main looper
		// runs, so the call is handed to the UI thread.
		Thread gl = new Thread(() -> ToastTool.toastOnUiThread("hi"));
		gl.start();
		gl.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
	}
}
