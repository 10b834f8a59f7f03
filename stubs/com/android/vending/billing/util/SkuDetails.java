/*
 * Stand-in for the in-app billing v3 helper's product details (see IabHelper): its price.
 */
package com.android.vending.billing.util;

public class SkuDetails {
	private final String price;

	SkuDetails(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
