/*
 * Wraps the Google Mobile Ads SDK for one banner and one interstitial ad, both held in instance
 * fields. admob_GetBannerAds builds a banner, starts its load and returns it inside a vertical
 * LinearLayout for the caller to place on screen. The pause, resume and destroy methods act on the
 * newest banner and do nothing before one exists. admob_InitFullAds replaces the interstitial and
 * starts loading it; admob_showFullAds shows it, or first calls admob_InitFullAds when it is not
 * loaded. getAdmobOBJ hands out one shared instance, created on its first call.
 */
package app.serviceprovider;

import android.app.ActionBar;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobAds
{
	/**
	 * Holds only the newest banner: each admob_GetBannerAds call overwrites it, so the lifecycle
	 * methods reach only that one.
	 */
	private AdView mAdView;
	/**
	 * Set lazily by getAdmobOBJ and then reused for the life of the process.
	 */
	static AdMobAds obj;
	private InterstitialAd mInterstitial;

	public AdMobAds(Context context)
	{
		if (mInterstitial == null)
		{
			mInterstitial = new InterstitialAd(context);
		}
	}

	// ----------------admob banner---------------------------------------
	public LinearLayout admob_GetBannerAds(Context context, String admob_Banner_id)
	{
		System.out.println("stage 4 " + admob_Banner_id);

		// The ad unit id and size are set before loadAd.
		mAdView = new AdView(context);
		mAdView.setAdUnitId(admob_Banner_id);
		mAdView.setAdSize(AdSize.BANNER);

		LinearLayout linLayout = new LinearLayout(context);
		linLayout.setOrientation(LinearLayout.VERTICAL);
		
		ActionBar.LayoutParams adsParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
		
		// The emulator and one listed device are marked as test devices, so they are served test
		// ads.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("B3A207479E8D0890B23D6A616B0FC966")
				.build();

		mAdView.loadAd(adRequest);

		linLayout.addView(mAdView);

		return linLayout;
	}
	
	// --------------------- banner pause, resume, destroy methods-------------
	
		public void onPauseBanner()
		{
			if (mAdView != null)
			{
				mAdView.pause();
			}
		}

		public void onResumeBanner()
		{
			if (mAdView != null)
			{
				mAdView.resume();
			}
		}

		public void onDestroyBanner()
		{
			if (mAdView != null)
			{
				mAdView.destroy();
			}
		}

		// ----------------------Full ADS------------------------------------

		public void admob_InitFullAds(Context context, String admob_Interstitial_id)
		{
			System.out.println("Onrec load " + admob_Interstitial_id);

			mInterstitial = new InterstitialAd(context);
			mInterstitial.setAdUnitId(admob_Interstitial_id);

			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("B39C6523F9B60A97362B9C1B76F93152").build();
			mInterstitial.loadAd(adRequest);
		}

		// -----------showing Full add method---------------------------------------
		public void admob_showFullAds(Context context,
				String admob_Interstitial_id)
		{
			System.out.println("Onrec2222 " + mInterstitial.isLoaded());

			if (mInterstitial.isLoaded())
			{
				mInterstitial.show();
			}
			else
			{
				admob_InitFullAds(context, admob_Interstitial_id);
				mInterstitial.show();

			}
		}
		
		

		/**
		 * After construction mInterstitial is never null, so this only reports the SDK's load
		 * state.
		 */
		public boolean isAdmobInterstialLoaded()
		{
			return mInterstitial.isLoaded();
		}

		public static AdMobAds getAdmobOBJ(Context context)
		{
			// Only the first call's context is used to build the instance; later calls ignore
			// their context and return the same object.
			return obj == null ? obj = new AdMobAds(context) : obj;
		}
}
