/*
 * Stand-in for the ads engine's start-up call (app.pnd.adshandler.MasterData), which no served
 * package supplies: it puts the banner into the layout that it is handed.
 */
package app.pnd.adshandler;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

public class MasterData {

	public MasterData(Context context) {
	}

	public void getMasterData(Activity activity, String appPid, LinearLayout bannerLayout, String cpPid, Object listener,
			boolean showBanner) {
		if (showBanner && bannerLayout != null) {
			bannerLayout.addView(new AHandler().getBannerHeader(activity));
		}
	}
}
