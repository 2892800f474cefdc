/*
 * Serves thumbnails by MediaStore id. A cache hit is shown at once. A miss is queued on one worker
 * thread, which looks up the file path, decodes a scaled-down image, caches it and posts it back
 * to the main thread. Every caller uses the one shared instance, with its cache and its thumb
 * type.
 */
package com.example.collageapp.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads MediaStore thumbnails by image id on one background thread and keeps them in memory. A
 * loaded thumbnail is set only while the view's tag still holds its id, since adapters recycle
 * their views.
 */
public class ThumbNailLoder {

	public static ThumbNailLoder thumbNailLoder;

	/**
	 * Entries are removed only by clearCache.
	 */
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** "folderview" for the folder grid, "fileview" for the image list, whose rows are smaller. */
	private String thumbType = "folderview";

	/**
	 * The first call creates the shared loader, and later calls return it.
	 */
	public static ThumbNailLoder getInstance(Context context) {
		if (thumbNailLoder == null) {
			thumbNailLoder = new ThumbNailLoder();
		}
		return thumbNailLoder;
	}

	public void setThumbType(String thumbType) {
		this.thumbType = thumbType;
	}

	public void DisplayImage(final String id, final Context context, final ImageView imageView) {
		Bitmap cached = cache.get(id);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Clears the view so that a recycled row shows no other image while this one loads.
		imageView.setImageDrawable(null);
		// The size is read at call time, so a thumb type set later affects only later requests.
		final int size = thumbType.equalsIgnoreCase("fileview") ? 96 : 200;
		worker.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = loadThumb(context, id, size);
				// A failed load is not cached, so the next request for the same id tries again.
				if (bitmap == null) {
					return;
				}
				cache.put(id, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (id.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap loadThumb(Context context, String id, int size) {
		String path = null;
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, MediaStore.Images.Media._ID + "=?", new String[] { id }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Unlike the decode in MainActivity, doubling stops once either side would fall below
		// size, so both sides stay at or above it. E.g. 4000 x 3000 at size 200 stops at
		// inSampleSize 8, giving 500 x 375, because 3000 / 16 = 187.
		while (options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public void clearCache() {
		cache.clear();
	}

	public void stopThread() {
		// shutdownNow stops queued loads. After it the executor rejects new tasks, so a later
		// cache miss in DisplayImage throws RejectedExecutionException.
		worker.shutdownNow();
	}
}
