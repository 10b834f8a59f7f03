/*
 * Walks the app's start the way a launcher does. It reads the launch intent from the manifest,
 * builds the splash activity that the intent names, advances the main looper's clock to see when
 * the splash hands over, and builds AppActivity from the intent the splash asks for. Each step
 * prints what it found before asserting it, so a run shows how far the start got.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.cocos2dx.Cocos2dJsSkate.R;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: launcher, splash, then AppActivity. Prints what it sees as it goes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsSplashThenStartsAppActivity() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		String launched = launch.getComponent().getClassName();
		System.out.println("launcher starts: " + launched);
		assertEquals(SplashActivity.class.getName(), launched);

		Activity splash = Robolectric.buildActivity(Class.forName(launched).asSubclass(Activity.class), launch).setup().get();
		System.out.println("splash layout shown: " + (splash.findViewById(R.id.splash) != null));
		assertNotNull(splash.findViewById(R.id.splash));

		// At 400 ms the splash has not asked for anything yet, and 100 ms later it has, so the
		// handover comes after 400 ms and by 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash asks for: " + next.getComponent().getClassName() + "; splash finished: " + splash.isFinishing());
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		// The splash finishes itself as it hands over, so Back does not return to it.
		assertTrue(splash.isFinishing());

		Activity app = Robolectric.buildActivity(AppActivity.class, next).setup().get();
		System.out.println("AppActivity up: " + (Cocos2dxActivity.getContext() == app));
		// Once this AppActivity is set up, it is the static context that Cocos2dxActivity keeps.
		assertEquals(app, Cocos2dxActivity.getContext());
	}
}
