/*
 * Stand-in for the Play Store's in-app billing (a billing service, not served here), in the shape
 * of the in-app billing v3 helper. The store is kept in memory: its products (sku and price) and
 * the purchases owned, none at first. Every purchase is answered unpaid unless a test's own call
 * to setPaying(true) says otherwise. Results are delivered at once.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private static final Map<String, SkuDetails> products = new HashMap<String, SkuDetails>();
	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();
	private static boolean paying = false;
	private static int orders = 0;

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public static synchronized void addProduct(String sku, String price) {
		products.put(sku, new SkuDetails(price));
	}

	public static synchronized void setPaying(boolean pays) {
		paying = pays;
	}

	/**
	 * Takes no public key and needs no startSetup, unlike the helper, whose methods throw
	 * IllegalStateException until setup has finished.
	 */
	public IabHelper(Context context) {
	}

	/**
	 * Answers on the calling thread before it returns, and gives details only for moreSkus, where
	 * the helper also fetches details for owned skus.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			QueryInventoryFinishedListener listener) {
		Inventory inventory;
		synchronized (IabHelper.class) {
			Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();
			if (querySkuDetails && moreSkus != null) {
				for (String sku : moreSkus) {
					if (products.containsKey(sku)) {
						details.put(sku, products.get(sku));
					}
				}
			}
			inventory = new Inventory(details, new HashMap<String, Purchase>(owned));
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	/**
	 * Ignores act and requestCode and opens no store screen, where the helper delivers the result
	 * through handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		IabResult result;
		Purchase purchase = null;
		synchronized (IabHelper.class) {
			if (!products.containsKey(sku)) {
				result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, "Item unavailable: " + sku);
			} else if (owned.containsKey(sku)) {
				result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned: " + sku);
			} else if (!paying) {
				result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not paid: " + sku);
			} else {
				purchase = new Purchase(sku, "order." + (++orders), extraData);
				owned.put(sku, purchase);
				result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
			}
		}
		listener.onIabPurchaseFinished(result, purchase);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		IabResult result;
		synchronized (IabHelper.class) {
			if (owned.remove(purchase.getSku()) != null) {
				result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
			} else {
				result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
			}
		}
		listener.onConsumeFinished(purchase, result);
	}
}
