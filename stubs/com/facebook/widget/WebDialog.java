/*
 * Stand-in for the Facebook SDK 3's web feed dialog (a social server, not served here): show()
 * posts the story to the feed kept in memory on an open session and completes with a new post_id;
 * on a session that is not open it completes with a FacebookException.
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebDialog {
	public static final List<Bundle> feed = new CopyOnWriteArrayList<Bundle>();

	private final Session session;
	private final Bundle parameters;
	private final OnCompleteListener listener;

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private WebDialog(Session session, Bundle parameters, OnCompleteListener listener) {
		this.session = session;
		this.parameters = parameters;
		this.listener = listener;
	}

	/**
	 * Completes at once, on the calling thread, with no web view shown, while the SDK's dialog
	 * waits for the user.
	 */
	public void show() {
		if (session == null || !session.isOpened()) {
			listener.onComplete(null, new FacebookException("Session is not open"));
			return;
		}
		feed.add(parameters);
		Bundle values = new Bundle();
		values.putString("post_id", "post." + feed.size());
		listener.onComplete(values, null);
	}

	public static class FeedDialogBuilder {
		private final Session session;
		private final Bundle parameters;
		private OnCompleteListener listener;

		/**
		 * The context is ignored.
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			this.session = session;
			this.parameters = parameters;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(session, parameters, listener);
		}
	}
}
