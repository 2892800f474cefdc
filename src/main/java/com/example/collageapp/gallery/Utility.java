/*
 * Groups static helpers: finding a removable card's mount point, checking whether a path can be
 * read, deleting an image from both the MediaStore and the disk, and sharing several files through
 * one chooser. It also holds the static list of picks, which lives on across screens.
 */
package com.example.collageapp.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage and sharing helpers of the gallery, and the picks it hands on.
 */
public class Utility {

	/**
	 * The saved picks. GalleryActivity edits a copy in bottom_list_temp and writes it back here.
	 */
	public static List<MediaThumb> bottom_list = new ArrayList<MediaThumb>();

	/**
	 * The mount path of a removable card, read from /proc/mounts, or null when none is mounted.
	 */
	public static String getExternalMounts() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/mounts"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Each /proc/mounts line is split on whitespace into the device, the mount point
				// and further fields; the first match wins.
				String[] parts = line.split("\\s+");
				// Removable cards are mounted by vold from its own block devices.
				if (parts.length > 1 && parts[0].startsWith("/dev/block/vold/")) {
					return parts[1];
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static boolean getExternalSDCardStatus(String path) {
		File card = new File(path);
		// A null path makes the File constructor throw NullPointerException.
		return card.exists() && card.canRead();
	}

	/**
	 * Removes the image's MediaStore row and its file. True when the row went and the file is no
	 * longer there.
	 */
	public static boolean deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
		int rows = contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Images.Media.DATA + "=?", new String[] { file.getAbsolutePath() });
		// The file is deleted whether or not a row matched, so a false result can still mean the
		// file is gone.
		file.delete();
		System.out.println("<<<checking Utility.deleteFileFromMediaStore() " + rows + " " + file);
		return rows > 0 && !file.exists();
	}

	/**
	 * One share chooser for all the given files, with text beside them when text is not null.
	 */
	public static void MultiShare(Context context, List<String> paths, String text) {
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (String path : paths) {
			uris.add(Uri.fromFile(new File(path)));
		}
		Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
		share.setType("image/*");
		share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		if (text != null) {
			share.putExtra(Intent.EXTRA_TEXT, text);
		}
		// The chooser is titled "Share via" and is started from the given context.
		context.startActivity(Intent.createChooser(share, "Share via"));
	}
}
