/*
 * Stand-in for the ads engine's handler (app.pnd.adshandler.AHandler), which no served package
 * supplies. It hands the banner and the full-screen ad to the project's own
 * app.serviceprovider.AdMobAds, whose ad service is itself a stand-in that shows no ad.
 */
package app.pnd.adshandler;

import android.content.Context;
import android.view.View;

import app.serviceprovider.AdMobAds;

public class AHandler {

	static final String BANNER_ID = "banner";
	static final String FULL_ADS_ID = "interstitial";

	public View getBannerHeader(Context context) {
		return AdMobAds.getAdmobOBJ(context).admob_GetBannerAds(context, BANNER_ID);
	}

	public void showFullAds(Context context, boolean isForce) {
		AdMobAds.getAdmobOBJ(context).admob_showFullAds(context, FULL_ADS_ID);
	}
}
