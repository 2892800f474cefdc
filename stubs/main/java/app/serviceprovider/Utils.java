/*
 * Stand-in for the ads engine's store helper (app.serviceprovider.Utils), which no served package
 * supplies: it opens the store's list of the publisher's apps.
 */
package app.serviceprovider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {

	public void moreApps(Context context) {
		CharSequence publisher = context.getApplicationInfo().loadLabel(context.getPackageManager());
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + Uri.encode(publisher.toString()))));
	}
}
