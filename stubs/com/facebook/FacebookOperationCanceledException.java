/*
 * Stand-in for the Facebook SDK 3 (a sign-in service and a social server, not served here).
 */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
