/*
 * Stand-in for the Facebook SDK 3 (a sign-in service and a social server, not served here).
 */
package com.facebook;

public enum SessionState {
	/**
	 * Fewer states than the SDK's enum.
	 */
	CREATED, OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
