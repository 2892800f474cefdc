/*
 * Stand-in for the ads engine's rating prompt (app.pnd.adshandler.PromptHander), which no served
 * package supplies: a dialog with the given icon whose button opens this package's store page.
 */
package app.pnd.adshandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class PromptHander {

	public void ratee(final Activity activity, Drawable icon) {
		new AlertDialog.Builder(activity)
				.setIcon(icon)
				.setTitle("Rate Us")
				.setMessage("Enjoying " + activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + "? Please rate it.")
				.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + activity.getPackageName())));
					}
				})
				.setNegativeButton("Later", null)
				.show();
	}
}
