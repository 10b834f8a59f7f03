/*
 * Opens an email compose choice from JSON parameters: "title" becomes the subject and "message"
 * the body of an ACTION_SEND intent started on the running activity.
 */
package com.seltevex.application.social;

import android.content.Intent;
import android.util.Log;

import java.util.Map;

import net.arnx.jsonic.JSON;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

public class MailTool
{
	public static int REQUEST_CODE = 333;
	
	public static void share(String paramsString) {
		Log.d("LineTool", "paramsString:" + paramsString);
		Map<String, String> params = JSON.decode(paramsString);
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		// message/rfc822 restricts the handlers to apps that accept email messages; missing keys
		// add null extras.
		intent.setType("message/rfc822");
		
		intent.putExtra(Intent.EXTRA_SUBJECT, params.get("title"));
		intent.putExtra(Intent.EXTRA_TEXT, params.get("message"));
		
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		activity.startActivity(intent);
	}
}
