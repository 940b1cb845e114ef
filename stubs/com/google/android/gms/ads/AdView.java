/*
 * Stand-in for the ad service's AdView, which no registry here serves and which is not rebuilt:
 * a plain View that takes its place in the layouts and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads nothing: there is no ad service behind this stand-in. */
	public void loadAd(AdRequest request) {
	}
}
