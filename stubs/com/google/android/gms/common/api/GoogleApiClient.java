/*
 * Stand-in for Google Play services' client (a sign-in service, not served here): connect() signs
 * in at once.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
	private boolean connected;

	public void connect() {
		// Connected at once, where Play services connects asynchronously.
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}

	public static final class Builder {
		public Builder(Context context) {
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
