/*
 * Drives a share that needs a Facebook login first. The constructor copies the share fields; login
 * opens a session with statusCallback, and once that callback sees an opened state it calls
 * publishDialog. publishDialog uses the native share dialog when the Facebook app can present it
 * and falls back to a web feed dialog otherwise; both read the keys link, name, caption,
 * description and picture. Only a feed post that returns a post id reports success to the script
 * through FacebookTool.successCallback.
 */
package com.seltevex.application.social;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

public class FacebookLoginForShare {

	SessionStatusCallback statusCallback = new SessionStatusCallback();
	Map<String, String> params = null;
	
	public FacebookLoginForShare(Map<String, String> paramsOrg) {
		// Copying keeps later changes to the caller's map from reaching a pending share.
		params = new HashMap<String, String>(paramsOrg);
	}
	
	public void login()
	{
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		Session session = Session.getActiveSession();
		// A session that is neither opened nor closed, such as one created but not yet opened, is
		// opened in place; otherwise openActiveSession builds a new active session, with the login
		// UI allowed.
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(activity).setCallback(statusCallback));
		} else {
			Session.openActiveSession(activity, true, statusCallback);
		}
	}
	 
	public void publishDialog()
	{
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		if (FacebookDialog.canPresentShareDialog(activity.getApplicationContext(),FacebookDialog.ShareDialogFeature.SHARE_DIALOG))
		{
			this.publishShareDialog();
		}
		else
		{
			this.publishFeedDialog();
		}
	}
	
	
	private class SessionStatusCallback implements Session.StatusCallback {
		
	    @Override
	    public void call(Session session, SessionState state, Exception exception) {
	    	
	    	 // Errors and the closed state are only logged, so a failed login reports nothing to
	    	 // the script.
	    	 if (exception != null) {
	             Log.i("FacebookFeedDialog", "exception!");
	         }
	         if (state.isOpened()) {
	             Log.i("FacebookFeedDialog", "isOpened!");
	             // Every call made with an opened state shows a dialog again.
	             publishDialog();
	         } else if (state.isClosed()) {
	             Log.i("FacebookFeedDialog", "isClosed!");
	         }
	          
	    }
	}
	
	private void publishShareDialog() {
		Log.d("FacebookLoginForShare", "publishShareDialog");
		AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
		FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(activity)
		    .setLink(params.get("link"))
			.setName(params.get("name"))
			.setCaption(params.get("caption"))
			.setDescription(params.get("description"))
			.setPicture(params.get("picture"))
		    .build();
		// The pending call from present() goes to the activity's uiHelper so the dialog's result
		// can be routed back through it.
		activity.uiHelper.trackPendingDialogCall(shareDialog.present());
	}
	
	private void publishFeedDialog() {

		Log.d("FacebookLoginForShare", "publishFeedDialog");
	 
    	Bundle bparams = new Bundle();
    	bparams.putString("name", params.get("name"));
    	bparams.putString("caption", params.get("caption"));
    	bparams.putString("description", params.get("description"));
    	bparams.putString("link", params.get("link"));
    	bparams.putString("picture", params.get("picture"));
    
    	AppActivity activity = (AppActivity)Cocos2dxActivity.getContext();
    	WebDialog feedDialog = 
        		(new WebDialog.FeedDialogBuilder(activity,
        				Session.getActiveSession(),
                        bparams))
                        .setOnCompleteListener(new WebDialog.OnCompleteListener() {

                            @Override
                            public void onComplete(Bundle values,
                                FacebookException error) {
                                if (error == null) {
                                    final String postId = values.getString("post_id");
                                    // Completing without an error but with no post_id is treated
                                    // as a cancel.
                                    if (postId != null) {
                                        Log.i("FacebookFeedDialog",
                                            "Posted story, id: "+postId);
                                        // successCallback evaluates script directly on the thread
                                        // this listener runs on, with no GL-thread post.
                                        FacebookTool.successCallback();
                                    } else {
                                        Log.i("FacebookFeedDialog","Publish cancelled");
                                    }
                                } else if (error instanceof FacebookOperationCanceledException) {
                                    Log.i("FacebookFeedDialog","Publish cancelled");
                                } else {
                                    Log.i("FacebookFeedDialog","Error posting story");
                                }
                            }
                        })
                        .build();
        feedDialog.show();
	}
}
