/*
 * Drives PaymentTool the way the script does. Each test first sets the billing stub's products and
 * paying switch, then reads the JS calls that come back through ScriptCallTest.js. The tests cover
 * listed and unlisted skus, escaping of a quote, paid and unpaid purchases, and consuming an owned
 * sku twice.
 */
package com.seltevex.application.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.util.IabHelper;

import java.util.List;
import java.util.Map;

import net.arnx.jsonic.JSON;

import org.cocos2dx.javascript.ScriptCallTest;
import org.junit.Test;

public class PaymentTest extends ScriptCallTest {
	/** The JSON that a script hands to the JS function. */
	private static Map<String, String> argument(String script, String function) {
		// The script must look exactly like name('json'). function.length() + 2 skips the name
		// plus the parenthesis and quote, and length() - 2 drops the closing quote and
		// parenthesis, leaving only the JSON.
		assertTrue(script, script.startsWith(function + "('") && script.endsWith("')"));
		return JSON.decode(script.substring(function.length() + 2, script.length() - 2));
	}

	@Test
	public void inventoryMapsListedSkusToPrices() throws Exception {
		IabHelper.addProduct("gem", "$1");
		PaymentTool.queryInventoryList("[{\"sku\":\"gem\"},{\"sku\":\"unlisted\"}]");
		// unlisted has no product, so only gem appears in the map.
		assertEquals("PaymentTool.queryInventoryListCallback('{\"gem\":\"$1\"}')", js().get(0));
	}

	@Test
	public void quoteInAValueReachesJsEscaped() throws Exception {
		IabHelper.addProduct("quoted", "a'b");
		PaymentTool.queryInventoryList("[{\"sku\":\"quoted\"}]");
		// The single quote in the price arrives as \' so that it cannot end the JS string literal.
		assertEquals("PaymentTool.queryInventoryListCallback('{\"quoted\":\"a\\'b\"}')", js().get(0));
	}

	@Test
	public void paidPurchaseReachesJs() throws Exception {
		IabHelper.addProduct("coin", "$2");
		IabHelper.setPaying(true);
		PaymentTool.launchPurchaseFlow("{\"sku\":\"coin\",\"extraData\":\"x\"}");
		List<String> heard = js();
		assertEquals(1, heard.size());
		Map<String, String> purchase = argument(heard.get(0), "PaymentTool.launchPurchaseFlowCallback");
		assertEquals("coin", purchase.get("sku"));
		assertEquals("x", purchase.get("extraData"));
		assertNotNull(purchase.get("orderId"));
	}

	@Test
	public void unpaidPurchaseSendsNothing() throws Exception {
		IabHelper.addProduct("star", "$3");
		IabHelper.setPaying(false);
		PaymentTool.launchPurchaseFlow("{\"sku\":\"star\",\"extraData\":\"x\"}");
		// With paying off, the purchase fails, and a failure sends nothing to JS.
		assertTrue(js().isEmpty());
	}

	@Test
	public void ownedSkuIsConsumedOnce() throws Exception {
		IabHelper.addProduct("potion", "$4");
		IabHelper.setPaying(true);
		PaymentTool.launchPurchaseFlow("{\"sku\":\"potion\",\"extraData\":\"y\"}");
		PaymentTool.consumeAsync("potion");
		// The second consume finds nothing owned, so js() holds the purchase callback and just one
		// consume callback.
		PaymentTool.consumeAsync("potion");
		List<String> heard = js();
		assertEquals(2, heard.size());
		Map<String, String> bought = argument(heard.get(0), "PaymentTool.launchPurchaseFlowCallback");
		Map<String, String> consumed = argument(heard.get(1), "PaymentTool.consumeAsyncCallback");
		assertEquals("potion", consumed.get("sku"));
		// The consumed purchase is the one bought: it has the same order id and the extraData
		// given at purchase.
		assertEquals(bought.get("orderId"), consumed.get("orderId"));
		assertEquals("y", consumed.get("extraData"));
	}
}
