/*
 * Reads image records from the MediaStore and turns each cursor row into a MediaData. Every query
 * uses projectionImage, so column indexes 0 to 3 mean id, name, path and date, and 5 and 6 mean
 * bucket id and name. Each key_id is the row's position in its result. Cursors are closed in
 * finally blocks, and a failure partway through returns the rows read so far.
 */
package com.example.collageapp.gallery;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class EffectManager {

	public static String INTERNALSDCARDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String APPNAME = "Collage App";
	public static int MIN_IMAGE_LIMIT = 20;
	public static int SDCACHE_IMAGE_LIMIT = 40;
	public static int RECENT_IMAGE_LIMIT = 105;

	/**
	 * Both arrays hold 21 entries, so the same index reaches a name and a number.
	 */
	public static String auto_effect_name[] = { "Color", "Stardom", "Nature", "Paper", "Ghost", "Border", "Frame", "Facebook Collage", "selfie_shape_back Collage",
			"Greeting - Love", "Greeting - Thank you", "Clip Art - Birthday", "Clip Art - Funny", "Clip Art - Monsters", "Clip Art - Music", "Clip Art - Sport",
			"Clip Art - Travel", "Magix Grid", "Magix Mix", "Magix Mix", "Magix Mix" };
	public static int sub_module[] = { 0, 1, 2, 3, 4, 0, 1, 3, 2, 13, 17, 2, 4, 5, 6, 9, 10, 0, 1, 1, 1 };

	public static List<MediaData> getRecentGalleryData(Context context) {

		final List<MediaData> gallerydata = new ArrayList<MediaData>();

		Cursor galCursor = null;
		try {

			galCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage, null, null,
					MediaStore.Images.Media.DATE_TAKEN + " DESC");

			if (galCursor != null) {
				int count = 0;
				// Caps the result at the 105 newest images: 300 images give 105, and 40 give 40.
				if (galCursor.getCount() > RECENT_IMAGE_LIMIT) {
					count = RECENT_IMAGE_LIMIT;
				} else {
					count = galCursor.getCount();
				}
				galCursor.moveToFirst();
				for (int i = 0; i < count; i++) {
					MediaData galData = new MediaData();
					galData.setKey_id(i);
					galData.setId(galCursor.getString(0));
					galData.setName(galCursor.getString(1));
					galData.setPath(galCursor.getString(2));
					galData.setDate(galCursor.getString(3));

					gallerydata.add(galData);
					galCursor.moveToNext();
				}

			}
		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			if (galCursor != null)
				galCursor.close();
		}

		return gallerydata;
	}

	public static List<MediaData> getAppEditedImages(Context context) {

		Cursor imagecursor = null;

		List<MediaData> gallerydata = new ArrayList<MediaData>();

		try {

			// APPNAME is placed inside single quotes in the selection, so it must not contain a
			// quote; higher ids come first.
			imagecursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage,
					MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "='" + APPNAME + "'", null, MediaStore.Images.Media._ID + " DESC");
			if (imagecursor != null) {
				imagecursor.moveToFirst();
				int count = imagecursor.getCount();
				for (int i = 0; i < count; i++) {
					MediaData galData = new MediaData();
					galData.setKey_id(i);
					galData.setId(imagecursor.getString(0));
					galData.setName(imagecursor.getString(1));
					galData.setPath(imagecursor.getString(2));
					galData.setDate(imagecursor.getString(3));

					gallerydata.add(galData);
					imagecursor.moveToNext();
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			if (imagecursor != null)
				imagecursor.close();
		}
		return gallerydata;
	}

	/**
	 * Returns one row per folder; the image fields of that row come from whichever image the
	 * database picks for the group.
	 */
	public static List<MediaData> getGalleryFolderData(Context context) {
		final List<MediaData> gallerydata = new ArrayList<MediaData>();
		Cursor galCursor = null;
		String where;

		try {
			where = "0==0";

			// closes the provider's WHERE parentheses to group rows by folder
			where += ") GROUP BY (bucket_id";

			galCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage, where, null,
					MediaStore.Images.Media.DATE_TAKEN + " DESC");

			if (galCursor != null) {
				galCursor.moveToFirst();

				for (int i = 0; i < galCursor.getCount(); i++) {
					MediaData galData = new MediaData();

					galData.setKey_id(i);
					galData.setId(galCursor.getString(0));
					galData.setName(galCursor.getString(1));
					galData.setPath(galCursor.getString(2));
					galData.setDate(galCursor.getString(3));
					// Only this query reads the bucket columns, which folder views need for
					// onFolderClick.
					galData.setBucket_id(galCursor.getString(5));
					galData.setBucket_name(galCursor.getString(6));
					gallerydata.add(galData);
					galCursor.moveToNext();
				}

			}
		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			if (galCursor != null)
				galCursor.close();
		}
		return gallerydata;

	}

	/**
	 * The bucket id goes in as a bound argument. A null cursor makes moveToFirst throw, and the
	 * empty catch then returns an empty list.
	 */
	public static List<MediaData> onFolderClick(Context context, String bucketid) {

		final List<MediaData> gallerydata = new ArrayList<MediaData>();
		Cursor galCursor = null;
		try {

			galCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage,
					MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", new String[] { bucketid }, MediaStore.Images.Media.DATE_TAKEN + " DESC");
			galCursor.moveToFirst();
			System.out.println("<<cursor count1=" + galCursor.getCount());
			for (int i = 0; i < galCursor.getCount(); i++) {
				MediaData galData = new MediaData();
				galData.setKey_id(i);
				galData.setId(galCursor.getString(0));
				galData.setName(galCursor.getString(1));
				galData.setPath(galCursor.getString(2));
				galData.setDate(galCursor.getString(3));
				gallerydata.add(galData);
				galCursor.moveToNext();
			}
		} catch (Exception e) {
		} finally {
			if (galCursor != null)
				galCursor.close();
		}

		return gallerydata;
	}

	/**
	 * Column order here fixes every getString index used above, including 4, the MIME type.
	 */
	public static String[] projectionImage = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

	/**
	 * Returns every image, newest first by date taken, with no cap.
	 */
	public static List<MediaData> getGalleryData(Context context) {

		final List<MediaData> gallerydata = new ArrayList<MediaData>();
		Cursor galCursor = null;

		try {

			galCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage, null, null,
					MediaStore.Images.Media.DATE_TAKEN + " DESC");

			if (galCursor != null) {

				System.out.println("<<<::" + galCursor.getCount());
				galCursor.moveToFirst();

				for (int i = 0; i < galCursor.getCount(); i++) {
					MediaData galData = new MediaData();
					galData.setKey_id(i);
					galData.setId(galCursor.getString(0));
					galData.setName(galCursor.getString(1));
					galData.setPath(galCursor.getString(2));
					galData.setDate(galCursor.getString(3));
					// The MIME type is only printed, never stored.
					System.out.println("<<<::galCursor.getString(4)" + galCursor.getString(4));
					try {
						System.out.println("EffectManager.getGalleryData");
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println("EffectManager.getGalleryData");
					gallerydata.add(galData);
					galCursor.moveToNext();
				}

			}
		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			if (galCursor != null)
				galCursor.close();
		}
		return gallerydata;

	}
}
