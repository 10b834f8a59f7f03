/*
 * Shows the splash layout without a title bar, then opens AppActivity after a short delay and
 * removes the splash from the back stack.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import org.cocos2dx.Cocos2dJsSkate.R;

public class SplashActivity extends Activity {
    @Override    
    protected void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);    
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);    
        setContentView(R.layout.splash);    
         
        // Created in onCreate, this Handler posts to the main thread, so the runnable runs on the
        // UI thread.
        Handler hdl = new Handler();    
        hdl.postDelayed(new splashHandler(), 500); //500ミリ秒後にsplashHandlerを実行する 
    }    
 
    /**
     * Being an inner class lets it call startActivity and finish on the enclosing activity.
     */
    class splashHandler implements Runnable {    
        public void run() {    
            Intent intent = new Intent(getApplication(), AppActivity.class);    
            startActivity(intent);    
            SplashActivity.this.finish(); // このアクティビティを終了させる    
        }    
    }    
}
