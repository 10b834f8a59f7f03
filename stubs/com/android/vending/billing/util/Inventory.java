/*
 * Stand-in for the in-app billing v3 helper's inventory (see IabHelper): the details of the skus
 * asked for and the purchases owned.
 */
package com.android.vending.billing.util;

import java.util.Map;

public class Inventory {
	private final Map<String, SkuDetails> skuMap;
	private final Map<String, Purchase> purchaseMap;

	Inventory(Map<String, SkuDetails> skuMap, Map<String, Purchase> purchaseMap) {
		this.skuMap = skuMap;
		this.purchaseMap = purchaseMap;
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchaseMap.get(sku);
	}
}
