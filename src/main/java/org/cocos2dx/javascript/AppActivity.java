/*
 * Hosts the Cocos2d-x game and owns the Android services that its script reaches through the
 * static tools: a bottom banner ad, an interstitial ad, a Google Play games client, an in-app
 * billing helper and the Facebook lifecycle helper. All of them are built once in onCreate, and
 * every other member assumes onCreate has already run. Requests come in from the tools, and
 * results travel back the other way. Billing listeners hand what they get to the PaymentTool
 * callbacks, and a finished Twitter share reaches TwitterTool on the GL thread.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.seltevex.application.platform.PaymentTool;
import com.seltevex.application.social.FacebookLoginForShare;
import com.seltevex.application.social.FacebookSessionStatusCallback;
import com.seltevex.application.social.TwitterTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. The static tools in com.seltevex.application call its members: the ad,
 * game-service and billing ones on the UI thread, unlockAchievement and submitScore on the GL
 * thread.
 */
public class AppActivity extends Cocos2dxActivity {
	/**
	 * Shared by the achievements and leaderboard screens. onActivityResult checks only
	 * TwitterTool.REQUEST_CODE, so results under this code go only to super and to the Facebook
	 * helper.
	 */
	private static final int REQUEST_CODE_GAMES = 5001;

	/**
	 * Public. onCreate builds it with a FacebookSessionStatusCallback and passes it the saved
	 * state, and onActivityResult passes it every activity result.
	 */
	public UiLifecycleHelper uiHelper;
	private AdView adView;
	private InterstitialAd interstitial;
	private GoogleApiClient apiClient;
	private IabHelper iabHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiHelper = new UiLifecycleHelper(this, new FacebookSessionStatusCallback());
		uiHelper.onCreate(savedInstanceState);

		// The banner lies over the game's view at the bottom, hidden until the game shows it.
		adView = new AdView(this);
		adView.setVisibility(View.GONE);
		// addContentView adds the banner next to the view that super.onCreate set up, where
		// setContentView would replace that view.
		addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// The banner's ad is requested only here. visualizeAdView and unvisualizeAdView change
		// only its visibility and never load a new ad.
		adView.loadAd(new AdRequest.Builder().build());
		// The interstitial is only created here. Nothing can be shown until loadInterstitial has
		// run and its load has finished, because displayInterstitial checks isLoaded.
		interstitial = new InterstitialAd(this);

		apiClient = new GoogleApiClient.Builder(this).build();
		// The connection starts here and is not waited for.
		apiClient.connect();
		iabHelper = new IabHelper(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the Facebook helper first, whatever its request code, so a Facebook
		// dialog gets its answer.
		uiHelper.onActivityResult(requestCode, resultCode, data);
		// Only a successful Twitter share is reported. A cancelled share, or any other request
		// code, sends nothing to the script.
		if (requestCode == TwitterTool.REQUEST_CODE && resultCode == RESULT_OK) {
			// onActivityResult runs on the UI thread, so the script's callback is passed to the GL
			// thread.
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					TwitterTool.successCallback();
				}
			});
		}
	}

	public void visualizeAdView() {
		adView.setVisibility(View.VISIBLE);
	}

	public void unvisualizeAdView() {
		adView.setVisibility(View.GONE);
	}

	public void loadInterstitial() {
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void displayInterstitial() {
		// If the ad has not finished loading, the call does nothing, and it is not retried once
		// the ad loads.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public void unlockAchievement(String achievementId) {
		// Fire-and-forget: nothing from this call reports back to the script.
		Games.Achievements.unlock(apiClient, achievementId);
	}

	public void displayAchievements() {
		// The screen starts under REQUEST_CODE_GAMES, so its result comes back through
		// onActivityResult.
		startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient), REQUEST_CODE_GAMES);
	}

	public void submitScore(String leaderBoardId, int score) {
		Games.Leaderboards.submitScore(apiClient, leaderBoardId, score);
	}

	public void displayLeaderBoard(String leaderBoardId) {
		startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, leaderBoardId), REQUEST_CODE_GAMES);
	}

	// Each sku that the store lists is mapped to its price; the others are left out.
	public void queryInventoryListOnUiThread(final List<String> skuList) {
		// true asks for the details of the skus in skuList. On failure only a log line is written,
		// so the script gets no callback at all.
		iabHelper.queryInventoryAsync(true, skuList, new IabHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(IabResult result, Inventory inv) {
				if (result.isFailure()) {
					Log.d("AppActivity", "queryInventoryList failed: " + result);
					return;
				}
				// Values are price strings. For example, skuList [gem, unlisted] with only gem
				// listed at $1 gives {gem=$1}.
				Map<String, Object> skuMap = new HashMap<String, Object>();
				for (String sku : skuList) {
					SkuDetails details = inv.getSkuDetails(sku);
					if (details != null) {
						skuMap.put(sku, details.getPrice());
					}
				}
				PaymentTool.queryInventoryListCallback(skuMap);
			}
		});
	}

	public void launchPurchaseFlowOnUiThread(String sku, int requestCode, String extraData) {
		// extraData travels with the purchase and comes back as its developer payload.
		iabHelper.launchPurchaseFlow(this, sku, requestCode, new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				// Any failure is only logged, so the script hears only about purchases that
				// succeeded.
				if (result.isFailure()) {
					Log.d("AppActivity", "launchPurchaseFlow failed: " + result);
					return;
				}
				PaymentTool.launchPurchaseFlowCallback(purchase.getSku(), purchase.getOrderId(), purchase.getDeveloperPayload());
			}
		}, extraData);
	}

	public void queryInventoryListForConsumeOnUiThread(final String sku) {
		// false with a null list asks only for the purchases owned, without sku details.
		iabHelper.queryInventoryAsync(false, null, new IabHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(IabResult result, Inventory inv) {
				// inv is read only when the query succeeded.
				Purchase purchase = result.isFailure() ? null : inv.getPurchase(sku);
				// A failed query and an sku that is not owned both end here with only a log line.
				if (purchase == null) {
					Log.d("AppActivity", "consumeAsync: nothing owned for " + sku + ": " + result);
					return;
				}
				// Consuming removes the purchase from what is owned. A second consume of the same
				// sku therefore finds nothing and stops at the check above.
				iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
					@Override
					public void onConsumeFinished(Purchase purchase, IabResult result) {
						if (result.isFailure()) {
							Log.d("AppActivity", "consumeAsync failed: " + result);
							return;
						}
						// The consumed purchase's order id and payload are the ones that
						// launchPurchaseFlowCallback reported when it was bought.
						PaymentTool.consumeAsyncCallback(purchase.getSku(), purchase.getOrderId(), purchase.getDeveloperPayload());
					}
				});
			}
		});
	}

	public void facebookLogin() {
		// Opens a new active session with the login UI allowed. Its state changes go to a new
		// FacebookSessionStatusCallback.
		Session.openActiveSession(this, true, new FacebookSessionStatusCallback());
	}

	public void facebookLogout() {
		Session.getActiveSession().closeAndClearTokenInformation();
	}

	public void facebookLoginForShare(Map<String, String> params) {
		new FacebookLoginForShare(params).login();
	}
}
