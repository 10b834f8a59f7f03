/*
 * Stand-in for AdMob's banner (an ad service, not served here): a plain placeholder, one solid
 * colour with the word "Ad", that shows once an ad request has been loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
	}

	/**
	 * Needs no ad size or unit ID, which AdMob requires.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
