/*
 * Stand-in for the Facebook SDK 3's Graph user (a social server, not served here): its JSON.
 */
package com.facebook.model;

import org.json.JSONObject;

/**
 * The SDK's GraphUser is an interface.
 */
public class GraphUser {
	private final JSONObject json;

	public GraphUser(JSONObject json) {
		this.json = json;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}

	@Override
	public String toString() {
		return "GraphUser" + json;
	}
}
