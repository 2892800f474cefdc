/*
 * Stand-in for the device's wallpaper service, as a Robolectric shadow of WallpaperManager: it
 * keeps the bitmap that was last set. Robolectric 4.18.1's own shadow of WallpaperManager names
 * a class that SDK 35 lacks and cannot load there, so tests and the start put this one in its
 * place with @Config(shadows = DeviceWallpaper.class).
 */
package host;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class DeviceWallpaper {

	public static Bitmap current;

	@Implementation
	protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
		current = bitmap;
		// Always returns 1, where the platform returns the new wallpaper's id.
		return 1;
	}
}
