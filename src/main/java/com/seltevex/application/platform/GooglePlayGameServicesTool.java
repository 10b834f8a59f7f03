/*
 * Forwards achievement and leaderboard requests to the running AppActivity. Unlocking and score
 * submission call the activity directly on the caller's thread, while showing the achievement list
 * or a leaderboard is posted to the UI thread, where the task reads the activity afresh.
 */
package com.seltevex.application.platform;

import android.util.Log;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

public class GooglePlayGameServicesTool
{
	// javascript関数の呼び出し
	public static void unlockAchievement(String achievementId) {
		Log.d("GooglePlayGameServicesTool", "unlockAchievement");
		AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		// No thread switch here, so AppActivity.unlockAchievement runs on whatever thread called
		// this method.
		app.unlockAchievement(achievementId);
	}

	public static void displayAchievements() {
		Log.d("GooglePlayGameServicesTool", "displayingAchievements");
		AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		
		Runnable runnable = new Runnable() {
			 
			@Override
			public void run() {
				AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
				app.displayAchievements();
				
			}
		};
		app.runOnUiThread(runnable);
	}
	
	public static void submitScore(String leaderBoardId, int score) {
		Log.d("GooglePlayGameServicesTool", "unlockAchievement");
		AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		app.submitScore(leaderBoardId, score);
	}
	
	public static void displayLeaderBoard(String leaderBoardId) {
		Log.d("GooglePlayGameServicesTool", "displayLeaderBoard");
		AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		
		// Runner keeps its own copy of the id so the value travels with the task queued on the UI
		// thread.
		class Runner implements Runnable {
			private String leaderBoardId;
			 
			public Runner(String leaderBoardId) {
				this.leaderBoardId = leaderBoardId;
			}
			
			@Override
			public void run() {
				AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
				app.displayLeaderBoard(leaderBoardId);
				
			}
		};
		app.runOnUiThread(new Runner(leaderBoardId));
	}
}
