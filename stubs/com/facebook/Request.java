/*
 * Stand-in for the Facebook SDK 3's Graph requests (a social server, not served here). The
 * signed-in user's profile and friends are kept in memory, set by a test's or a run's own call to
 * setSignedInUser. A request on a session that is not open gets no user. The "fields" parameter
 * picks the profile fields returned, and the result arrives later on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	private static JSONObject me = new JSONObject();
	private static JSONArray friends = new JSONArray();

	private final Session session;
	private final GraphUserCallback userCallback;
	private final GraphUserListCallback listCallback;
	private Bundle parameters = new Bundle();

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	public static synchronized void setSignedInUser(JSONObject profile, JSONArray friendList) {
		me = profile;
		friends = friendList;
	}

	private Request(Session session, GraphUserCallback userCallback, GraphUserListCallback listCallback) {
		this.session = session;
		this.userCallback = userCallback;
		this.listCallback = listCallback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback, null);
	}

	public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
		return new Request(session, null, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/**
	 * Returns nothing, where the SDK returns a RequestAsyncTask.
	 */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				boolean open = session != null && session.isOpened();
				if (userCallback != null) {
					userCallback.onCompleted(open ? user(me) : null, new Response());
					return;
				}
				List<GraphUser> users = null;
				if (open) {
					users = new ArrayList<GraphUser>();
					for (int i = 0; i < friends.length(); i++) {
						users.add(user(friends.optJSONObject(i)));
					}
				}
				listCallback.onCompleted(users, new Response());
			}
		});
	}

	private GraphUser user(JSONObject source) {
		String fields = parameters.getString("fields");
		try {
			return new GraphUser(fields == null ? source : new JSONObject(source, fields.trim().split("\\s*,\\s*")));
		} catch (JSONException e) {
			throw new FacebookException(e.getMessage());
		}
	}
}
