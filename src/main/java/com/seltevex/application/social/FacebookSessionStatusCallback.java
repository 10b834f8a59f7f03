/*
 * Reports Facebook session state changes to the script engine: an opened state runs
 * FacebookTool.loginCallback() and a closed state runs FacebookTool.logoutCallback(), each posted
 * to the GL thread. Exceptions and any other state are only logged.
 */
package com.seltevex.application.social;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FacebookSessionStatusCallback implements Session.StatusCallback {

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// The exception is logged but not passed on; the state checks below still run.
		if (exception != null) {
            Log.i("FacebookSessionStatusCallback", "exception!");
        }
		
        if (state.isOpened()) {
            Log.i("FacebookSessionStatusCallback", "isOpened!");
            
            final AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
    		class Runner implements Runnable {
    			 
    			public Runner() {
    			}
    			
    			@Override
    			public void run() {
    				Cocos2dxJavascriptJavaBridge.evalString("FacebookTool.loginCallback()");
    			}
    		};
    		// evalString is posted to the GL thread, where the Cocos2d-x script engine runs,
    		// rather than called on this callback's thread.
    		app.runOnGLThread(new Runner());

        } else if (state.isClosed()) {
            Log.i("FacebookSessionStatusCallback", "isClosed!");
            
            final AppActivity app = (AppActivity)Cocos2dxActivity.getContext();
    		class Runner implements Runnable {
    			 
    			public Runner() {
    			}
    			
    			@Override
    			public void run() {
    				Cocos2dxJavascriptJavaBridge.evalString("FacebookTool.logoutCallback()");
    			}
    		};
    		app.runOnGLThread(new Runner());
        }
	}

}
