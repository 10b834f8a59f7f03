/*
 * Bridges in-app purchases between script code and AppActivity. The three request methods parse
 * their arguments, then post a task to the UI thread that calls an activity method ending in
 * OnUiThread; consumeAsync passes its sku straight to queryInventoryListForConsumeOnUiThread. The
 * three callback methods encode their results as JSON on the caller's thread and post a task to
 * the GL thread that evaluates PaymentTool.<name>Callback('<json>') in the script engine, so the
 * script side receives one JSON string per result.
 */
package com.seltevex.application.platform;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.arnx.jsonic.JSON;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class PaymentTool
{
	/**
	 * Request code passed with every purchase launch, so all purchases share the same value.
	 */
	static private int REQUEST_CODE = 10001;
	// javascript関数の呼び出し
	public static void queryInventoryList(String paramsString) {
		Log.d("PaymentTool", "queryInventoryList");
		// paramsString must be a JSON array of objects, e.g. [{"sku":"a"},{"sku":"b"}], which
		// gives ["a","b"]. An element without "sku" adds null. A non-array input fails on this
		// assignment.
		List<Object> array = JSON.decode(paramsString);

		List<String> additionalSkuList = new ArrayList<String>();
		for (Object map: array) {
			// Unchecked cast: an element that is not a JSON object throws ClassCastException here.
			Map<String, String> paramsAry = (Map<String, String>)map;
			Log.d("PaymentTool", "queryInventoryList:" + paramsAry.get("sku"));
			additionalSkuList.add(paramsAry.get("sku"));	
		}
		
		AppActivity app = (AppActivity)Cocos2dxActivity.getContext();

		class QueryInventoryListRunner implements Runnable {
			private List<String> additionalSkuList;

			public QueryInventoryListRunner(List<String> additionalSkuList) {
				this.additionalSkuList = additionalSkuList;
			}

			@Override
			public void run() {
				AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
				app.queryInventoryListOnUiThread(this.additionalSkuList);
				
			}
		}
		// The finished list is handed to the runner; nothing here touches it after posting.
		app.runOnUiThread(new QueryInventoryListRunner(additionalSkuList));
	}
	
	public static void queryInventoryListCallback(Map<String, Object> skuMap) {
		// Encoding happens before the hand-off, so the GL task only carries a String.
		final String json = JSON.encode(skuMap);
		
		AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		class Runner implements Runnable {
			 String json;
			 
			public Runner(String json) {
				this.json = json;
			}
			
			@Override
			public void run() {
				// JSの文字列リテラルとして埋め込むためにエスケープする
				String escaped = this.json.replace("\\", "\\\\").replace("'", "\\'");
				// Example: JSON {"sku":"it's"} becomes {"sku":"it\'s"}, and inside the
				// single-quoted literal the script sees the original JSON text again.
				Cocos2dxJavascriptJavaBridge.evalString("PaymentTool.queryInventoryListCallback('" + escaped + "')");
			}
		};
		// Script evaluation is posted to the GL thread, where the Cocos2d-x script engine runs.
		app.runOnGLThread(new Runner(json));
	}
		
	public static void launchPurchaseFlow(String paramsString) {
		Log.d("PaymentTool", "launchPurchaseFlow");
		// Absent "sku" or "extraData" keys yield null, which is passed on unchanged.
		Map<String, String> params = JSON.decode(paramsString);
		AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		class LaunchPurchaseFlowRunner implements Runnable {
			String sku;
			int requestCode;
			String extraData;
			 
			public LaunchPurchaseFlowRunner(String sku, int requestCode, String extraData) {
				this.sku = sku;
				this.requestCode = requestCode;
				this.extraData = extraData;
			}
			
			@Override
			public void run() {
				AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
				app.launchPurchaseFlowOnUiThread(this.sku, this.requestCode, this.extraData);
				
			}
		};
		app.runOnUiThread(new LaunchPurchaseFlowRunner(params.get("sku"), REQUEST_CODE, params.get("extraData")));
	}
	
	/**
	 * Builds a three-key JSON object from the purchase result and delivers it the same way as the
	 * inventory callback.
	 */
	public static void launchPurchaseFlowCallback(String sku, String orderId, String extraData) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("sku", sku);
		map.put("orderId", orderId);
		map.put("extraData", extraData);
		final String json = JSON.encode(map);
		
		AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		class Runner implements Runnable {
			 String json;
			 
			public Runner(String json) {
				this.json = json;
			}
			
			@Override
			public void run() {
				// JSの文字列リテラルとして埋め込むためにエスケープする
				String escaped = this.json.replace("\\", "\\\\").replace("'", "\\'");
				Cocos2dxJavascriptJavaBridge.evalString("PaymentTool.launchPurchaseFlowCallback('" + escaped + "')");
			}
		};
		app.runOnGLThread(new Runner(json));

	}
	
	/**
	 * Unlike the other requests, the argument is a plain sku, not JSON, and goes to the activity
	 * as is.
	 */
	public static void consumeAsync(String sku) {
		Log.d("PaymentTool", "consumeAsync");
		AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		class ConsumeAsyncRunner implements Runnable {
			private String sku;

			public ConsumeAsyncRunner(String sku) {
				this.sku = sku;
			}

			@Override
			public void run() {
				AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
				app.queryInventoryListForConsumeOnUiThread(this.sku);
				
			}
		}
		app.runOnUiThread(new ConsumeAsyncRunner(sku));
	}
	
	/**
	 * Same three-key payload as launchPurchaseFlowCallback, sent to the script's
	 * consumeAsyncCallback.
	 */
	public static void consumeAsyncCallback(String sku, String orderId, String extraData) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("sku", sku);
		map.put("orderId", orderId);
		map.put("extraData", extraData);
		final String json = JSON.encode(map);
		
		AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
		class Runner implements Runnable {
			 String json;
			 
			public Runner(String json) {
				this.json = json;
			}
			
			@Override
			public void run() {
				// JSの文字列リテラルとして埋め込むためにエスケープする
				String escaped = this.json.replace("\\", "\\\\").replace("'", "\\'");
				Cocos2dxJavascriptJavaBridge.evalString("PaymentTool.consumeAsyncCallback('" + escaped + "')");
			}
		};
		app.runOnGLThread(new Runner(json));
		
	}
}
