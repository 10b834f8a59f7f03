/*
 * Shows a long toast with a given message on the current AppActivity's UI thread.
 */
package com.seltevex.application.util;

import android.widget.Toast;

import org.cocos2dx.javascript.AppActivity;

public class ToastTool {
    static public void toastOnUiThread(String message) {
        AppActivity activity = (AppActivity) AppActivity.getContext();
        class Runner implements Runnable {

            private String message;

            public Runner(String message) {
                this.message = message;
            }

            @Override
            public void run() {
                // The context is fetched again when the runnable runs.
                AppActivity activity = (AppActivity) AppActivity.getContext();
                Toast.makeText(activity, message ,Toast.LENGTH_LONG).show();
            }
        }
        activity.runOnUiThread(new Runner(message));
    }
}
