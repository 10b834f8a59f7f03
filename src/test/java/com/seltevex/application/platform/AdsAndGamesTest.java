/*
 * Checks, through the static AdMobTool and GooglePlayGameServicesTool calls that the script makes,
 * that the banner starts hidden and then toggles, that an interstitial shows only once it has
 * loaded, and that unlocked achievements and submitted scores appear on the screens started
 * afterwards. Each test gets a fresh AppActivity from ScriptCallTest.
 */
package com.seltevex.application.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.javascript.ScriptCallTest;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdsAndGamesTest extends ScriptCallTest {
	/**
	 * Finds the banner among the children of the content view, where onCreate added it. Gives null
	 * if no child is an AdView.
	 */
	private View banner() {
		ViewGroup content = app.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof AdView) {
				return content.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void bannerIsShownThenHidden() {
		assertEquals(View.GONE, banner().getVisibility());
		AdMobTool.visualizeAdView();
		assertEquals(View.VISIBLE, banner().getVisibility());
		AdMobTool.unvisualizeAdView();
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void interstitialIsLoadedThenShown() {
		AdMobTool.loadInterstitial();
		AdMobTool.displayInterstitial();
		// The ad calls are passed to the UI thread, so the dialog is checked only after the main
		// looper has run the work posted to it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void interstitialWithNothingLoadedShowsNothing() {
		AdMobTool.displayInterstitial();
		shadowOf(Looper.getMainLooper()).idle();
		// With no load first, no dialog was opened at any point in the test, so getLatestDialog
		// gives null.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void unlockedAchievementIsOnTheAchievementsScreen() {
		GooglePlayGameServicesTool.unlockAchievement("first_jump");
		GooglePlayGameServicesTool.displayAchievements();
		Intent screen = shadowOf(app).getNextStartedActivity();
		// The unlocked ids arrive as a string-array extra, here including the one unlocked just
		// before.
		assertTrue(screen.getStringArrayListExtra("unlocked").contains("first_jump"));
	}

	@Test
	public void submittedScoreIsOnTheLeaderboardScreen() {
		GooglePlayGameServicesTool.submitScore("distance", 120);
		GooglePlayGameServicesTool.displayLeaderBoard("distance");
		Intent screen = shadowOf(app).getNextStartedActivity();
		assertEquals("distance", screen.getStringExtra("leaderboardId"));
		assertEquals(120L, screen.getLongExtra("score", 0));
	}
}
