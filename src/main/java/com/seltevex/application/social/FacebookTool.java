/*
 * Bridges Facebook features for the script side. Login, logout and sharing are handed to
 * AppActivity, and isSessionOpened reads the SDK's active session directly. The me and friends
 * requests run on the UI thread; each successful response is written as JSON to a private app file
 * and only then signals the script on the GL thread, so the script must wait for that signal and
 * then call getMe or getMyFriends to read the cached text. The two file names are the state these
 * methods share.
 */
package com.seltevex.application.social;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import net.arnx.jsonic.JSON;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;

public class FacebookTool
{
	/**
	 * Private file names under the app's files directory; each successful request replaces the
	 * file's contents.
	 */
	private static String ME_REQUEST_LOCAL_FILE = "facebook_me_request";
	private static String FRIENDS_REQUEST_LOCAL_FILE = "facebook_friends_request";
	
	
	// javascript関数の呼び出し
	public static boolean isSessionOpened() {
		Session session = Session.getActiveSession();
		// With no active session the answer is false rather than an error.
		if (session == null) {
			Log.d("FacebookTool", "isSessionOpened:session is null");
			return false;
		}
		else {
			Log.d("FacebookTool", "isSessionOpened:session state is >" + session.getState());
			return session.isOpened();
		}
	}
	
	// Facebookに手動でログインする.
	public static void login()
	{
		Log.d("FacebookTool", "login");
		final AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		// Unlike most methods here, login runs on the caller's thread with no UI-thread post.
		activity.facebookLogin();    
	}
	
	// Facebookからログアウトする.
	public static void logout()
	{
		Log.d("FacebookTool", "logout");
		final AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		activity.facebookLogout();
	}
	
	// meリクエストを実行する.
	// 成功時はGLスレッド上で "FacebookTool.meRequestCallback()" を呼ぶ.
	public static void meRequest()
	{
		final AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		class Runner implements Runnable {
			 
			public Runner() {
			}
			
			@Override
			public void run() {
				// The request is built and started on the UI thread; executeAsync returns at once
				// and onCompleted runs when the response arrives.
				Session activeSession = Session.getActiveSession();
				Request request = Request.newMeRequest(activeSession, new Request.GraphUserCallback() {
				@Override
					public void onCompleted(GraphUser user, Response response) {
					
						// A null user is only logged, so the script gets no callback on failure.
						if (user != null) {
							Log.d("FacebookTool", "Me GraphUser:" + user.toString());
							
							final AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
							
							try {
								// MODE_PRIVATE replaces any earlier contents, leaving only the
								// latest user.
								OutputStream out = activity.openFileOutput(ME_REQUEST_LOCAL_FILE, Context.MODE_PRIVATE);
								PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
					           
								writer.append(user.getInnerJSONObject().toString());
								// Closing flushes the writer before the callback is posted, so
								// getMe sees the new data.
								writer.close();
								
								final AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
								class InRunner implements Runnable {
									public InRunner() {
									}
									
									@Override
									public void run() {
										Cocos2dxJavascriptJavaBridge.evalString("FacebookTool.meRequestCallback()");
									}
								};
								app.runOnGLThread(new InRunner());
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						else {
							Log.d("FacebookTool", "Me GraphUser user is null!");
						}

					}
				});
				Bundle params = new Bundle();
				// Asks the Graph API for only these user fields.
				params.putString("fields", "id ,name, picture");
				request.setParameters(params);
				request.executeAsync();
			}
		};
		app.runOnUiThread(new Runner());
	}
	
	/**
	 * Reads the cached me response back as one string, joining lines without separators; returns
	 * an empty string when no request has written the file yet or reading fails.
	 */
	public static String getMe() {
		final AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		StringBuffer ret = new StringBuffer();
		
		try (InputStream in = activity.openFileInput(ME_REQUEST_LOCAL_FILE);
				BufferedReader reader=new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
			String lineBuffer;
			while( (lineBuffer = reader.readLine()) != null ){
				ret.append(lineBuffer);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		Log.d("FacebookTool", "getMe:" + ret.toString());
		return ret.toString();
	}
	
	
	// myFriendsリクエストを実行する.
	// 成功時はGLスレッド上で "FacebookTool.myFriendsRequestCallback()" を呼ぶ.
	public static void myFriendsRequest()
	{
		final AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		class Runner implements Runnable {
			 
			public Runner() {
			}
			
			@Override
			public void run() {
				Session activeSession = Session.getActiveSession();
				// Uses the active session read when this task runs, not when myFriendsRequest was
				// called.
				Request request = Request.newMyFriendsRequest(activeSession, new Request.GraphUserListCallback() {
				@Override
					public void onCompleted(List<GraphUser> users, Response response) {
						
						if (users != null) {
							// Each user's raw JSON object goes into one array; an empty list is
							// written as [].
							JSONArray jsonArray = new JSONArray();

							for (GraphUser user : users) {
								 Log.d("FacebookTool", "Friend GraphUser:" + user.toString());
								 jsonArray.put(user.getInnerJSONObject());
							}
							
							final AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
							
							OutputStream out;
							try {
								out = activity.openFileOutput(FRIENDS_REQUEST_LOCAL_FILE, Context.MODE_PRIVATE);
								PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
					           
								writer.append(jsonArray.toString());
								writer.close();
								
								final AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
								class InRunner implements Runnable {
									public InRunner() {
									}
									
									@Override
									public void run() {
										Cocos2dxJavascriptJavaBridge.evalString("FacebookTool.myFriendsRequestCallback()");
									}
								};
								app.runOnGLThread(new InRunner());
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						else {
							Log.d("FacebookTool", "Friends GraphUsers user is null!");
						}
						 
					}
				});
				Bundle params = new Bundle();
				// Same field list as the me request.
				params.putString("fields", "id ,name, picture");
				request.setParameters(params);
				request.executeAsync();
			}
		};
		app.runOnUiThread(new Runner());
	}
	
	/**
	 * Same read as getMe, for the cached friends array.
	 */
	public static String getMyFriends() {
		final AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		StringBuffer ret = new StringBuffer();
		
		try (InputStream in = activity.openFileInput(FRIENDS_REQUEST_LOCAL_FILE);
				BufferedReader reader=new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
			String lineBuffer;
			while( (lineBuffer = reader.readLine()) != null ){
				ret.append(lineBuffer);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		Log.d("FacebookTool", "getMyFriends:" + ret.toString());
		return ret.toString();
	}
	
	public static void share(String paramsString) {
		Log.d("FacebookTool", "paramsString:" + paramsString);
		// Decoding happens on the caller's thread; the login-and-share itself starts on the UI
		// thread through the activity.
		Map<String, String> params = JSON.decode(paramsString);
		
		final AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		class Runner implements Runnable {
			Map<String, String> params;
			public Runner(Map<String, String> params) {
				this.params = params;
			}
			
			@Override
			public void run() {
				final AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
				app.facebookLoginForShare(this.params);
			}
		};
		app.runOnUiThread(new Runner(params));
	}
	
	/**
	 * Evaluates the script call on the calling thread without posting to the GL thread;
	 * FacebookLoginForShare calls it from its feed dialog listener.
	 */
	public static void successCallback() {
		Cocos2dxJavascriptJavaBridge.evalString("FacebookTool.successCallback()");
	}
}
