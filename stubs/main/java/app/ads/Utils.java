/*
 * Stand-in for the ads engine's share and feedback helpers (app.ads.Utils), which no served
 * package supplies.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Utils {

	public static void shareUrl(Context context) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
		context.startActivity(Intent.createChooser(share, "Share via"));
	}

	public static void sendFeedback(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		mail.putExtra(Intent.EXTRA_SUBJECT,
				"Feedback: " + context.getApplicationInfo().loadLabel(context.getPackageManager()) + " " + version);
		context.startActivity(Intent.createChooser(mail, "Send feedback"));
	}
}
