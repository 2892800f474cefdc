/*
 * Stand-in for the Google Mobile Ads banner view (com.google.android.gms.ads.AdView), which no
 * served package supplies. It is an empty frame that shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Only prints here, whereas the real AdView fetches and shows a banner.
	 */
	public void loadAd(AdRequest adRequest) {
		System.out.println("AdView stand-in: no ad for " + adUnitId);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
