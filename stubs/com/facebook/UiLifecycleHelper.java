/*
 * Stand-in for the Facebook SDK 3's activity helper (a sign-in service, not served here): it makes
 * the active session when there is none and registers its callback on it. Dialog calls and their
 * results need nothing more here.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	private final Activity activity;
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		Session session = Session.getActiveSession();
		if (session == null) {
			session = new Session(activity);
			Session.setActiveSession(session);
		}
		session.addCallback(callback);
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
	}

	/**
	 * Empty here; the SDK's helper passes the result on to the active session and any pending
	 * dialog call.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
