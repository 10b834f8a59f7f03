/*
 * Shares text and an image to the Twitter app from a JSON parameter string. The string's text,
 * link and picture values are read; the picture is handed to FileDownloader for a fixed file in
 * external storage, and an ACTION_SEND intent carries the text plus link and that file. The intent
 * is aimed at the first matching activity whose package starts with com.twitter.android and
 * launched for a result, or a toast is shown. successCallback reports back to the JavaScript side.
 */
package com.seltevex.application.social;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.seltevex.application.util.FileDownloader;
import com.seltevex.application.util.ToastTool;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.arnx.jsonic.JSON;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TwitterTool {
    static public int REQUEST_CODE = 777;

    static public void share(String paramsString) {
        Log.d("TwitterTool","paramsString:" + paramsString);
        // A key missing from the JSON yields null, which the concatenation below turns into the
        // word "null".
        Map<String, String> params = JSON.decode(paramsString);

        final AppActivity activity = (AppActivity) AppActivity.getContext();

        boolean found=false;
        Intent share = new Intent(android.content.Intent.ACTION_SEND);

        // Text "Hi" and link "L" give the extra "Hi L".
        share.putExtra(Intent.EXTRA_TEXT, params.get("text") + " " + params.get("link") );
        // Each share reuses this one path, so a new picture overwrites the previous one.
        String filePath=Environment.getExternalStorageDirectory()+"/downloadedFileFowTwitter.png";

        Log.i("Local filePath:", ""+filePath);

        FileDownloader.download(params.get("picture"), filePath);

        // Type and stream are set before the query so only activities accepting PNG sends are
        // listed.
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));

        // Look for the Twitter application
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        // The first matching package wins; break stops the search.
        for (ResolveInfo resolveInfo : resInfoList) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                share.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                found = true;
                break;
            }
        }
        if (found) {
            // REQUEST_CODE tags this launch so its result can be told apart.
            activity.startActivityForResult(share, REQUEST_CODE);
        } else {
            ToastTool.toastOnUiThread("require twitter app");
        }
    }
    /**
     * Runs a script string on the JavaScript engine.
     */
    static public void successCallback() {
        Cocos2dxJavascriptJavaBridge.evalString("TwitterTool.successCallback()");
    }

}
