/*
 * Gives static hooks that show or hide a banner ad view and load or display an interstitial by
 * forwarding each call to the running AppActivity. Every method logs its name, then posts a
 * Runnable that looks the activity up again and calls the activity method of the same name on the
 * UI thread.
 */
package com.seltevex.application.platform;

import android.util.Log;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AdMobTool
{
	// javascript関数の呼び出し
	public static void visualizeAdView() {
		Log.d("AdMobTool", "visualizeAdView");
		// Fetched only to post the task; the Runnable reads the context afresh when it runs.
		final AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		Runnable runnable = new Runnable() {
			

			@Override
			public void run() {
				AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
				app.visualizeAdView();
				
			}
		};  
		// runOnUiThread runs the task at once when already on the UI thread and queues it
		// otherwise, so callers may use any thread.
		app.runOnUiThread(runnable);  
	}
	
	public static void unvisualizeAdView() {
		Log.d("AdMobTool", "unvisualizeAdView");
		final AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		Runnable runnable = new Runnable() {
			

			@Override
			public void run() {
				AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
				app.unvisualizeAdView();
				
			}
		};  
		app.runOnUiThread(runnable);  
	}
	
	public static void loadInterstitial() {
		Log.d("AdMobTool", "loadInterstitial");
		final AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		Runnable runnable = new Runnable() {
			

			@Override
			public void run() {
				AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
				app.loadInterstitial();
				
			}
		};  
		app.runOnUiThread(runnable);  
	}
	
	public static void displayInterstitial() {
		Log.d("AdMobTool", "displayInterstitial");
		final AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		Runnable runnable = new Runnable() {
			

			@Override
			public void run() {
				AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
				app.displayInterstitial();
				
			}
		};  
		app.runOnUiThread(runnable);  
	}
}
