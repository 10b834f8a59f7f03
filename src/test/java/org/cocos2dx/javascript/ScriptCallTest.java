/*
 * Gives each test a fresh AppActivity and an empty record of the JS that the bridge evaluated. It
 * also lets tests wait for work posted to the UI and GL threads before they read that record.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.Session;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts AppActivity as the app starts it, for tests that call the static tools as the game's script does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScriptCallTest {
	protected AppActivity app;

	@Before
	public void startApp() {
		// The active session is static, so it is cleared first to keep a session opened in one
		// test out of the next.
		Session.setActiveSession(null);
		Cocos2dxJavascriptJavaBridge.evaluated.clear();
		app = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Runs what waits on the UI thread, then on the GL thread, and returns what JS has heard. */
	protected List<String> js() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// An empty task is queued on the GL thread after the main looper has idled. Once it runs,
		// the GL work queued before it has run too. get fails after 5 seconds.
		FutureTask<Void> done = new FutureTask<Void>(() -> { }, null);
		app.runOnGLThread(done);
		done.get(5, TimeUnit.SECONDS);
		return Cocos2dxJavascriptJavaBridge.evaluated;
	}
}
