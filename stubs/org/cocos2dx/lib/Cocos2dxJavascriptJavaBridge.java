/*
 * Stand-in for the cocos2d-x JavaScript engine's bridge: there is no JS engine, so each script is
 * logged and kept, in order, where a run or a test can read it.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
	public static final List<String> evaluated = new CopyOnWriteArrayList<String>();

	/**
	 * Runs nothing, unlike cocos2d-x's JS engine.
	 */
	public static void evalString(String value) {
		Log.d("Cocos2dxJavascriptJavaBridge", "evalString:" + value);
		evaluated.add(value);
	}
}
