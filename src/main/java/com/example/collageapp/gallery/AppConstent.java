/*
 * Holds gallery and collage constants and works out storage paths once, when the class loads.
 * Static fields initialise in textual order, so the Micromax swap finishes before ISEXTERNALSDCARD
 * is computed.
 */
package com.example.collageapp.gallery;

import android.os.Environment;

public class AppConstent {

	public static final int ACTION_VIEW_VALUE = 0;
	public static final int ACTION_PICK_VALUE = 1;
	public static final String VIEW_IMAGE = "gallery";
	public static final String VIEW_FOLDER = "folder";
	public static final String VIEW_FOLDER_CLICK = "folderclick";
	public static final int LIMIT_VALUE = 7;
	public static String INTERNALSDCARDPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	public static final String MANUFRACTURE = android.os.Build.MANUFACTURER
			.toString();
	public static final int androidApi = android.os.Build.VERSION.SDK_INT;

	public static final int COLAGE_HEIGHT= 315;
	public static final int COLAGE_WIDTH= 851;

	public static final int SELFIE_COLAGE_HEIGHT = 150;
	public static final int SELFIE_COLAGE_WIDTH = 200;

	public static final boolean ISMICROMAX = MANUFRACTURE
			.equalsIgnoreCase("Micromax");

	public static String ext_path = Utility.getExternalMounts();

	static {
		// On Micromax devices the internal and external storage paths are exchanged.
		if (ISMICROMAX) {
			String temp = ext_path;
			ext_path = INTERNALSDCARDPATH;
			INTERNALSDCARDPATH = temp;
		}
	}

	public static final boolean ISEXTERNALSDCARD = getMemoryCardStatus();

	/**
	 * True only when an external path exists, Utility reports it available, and it differs from
	 * the internal path.
	 */
	private static boolean getMemoryCardStatus() {
		boolean flag = false;

		if (ext_path != null && !ext_path.equals("")) {
			if (Utility.getExternalSDCardStatus(ext_path)
					&& !ext_path.equals(INTERNALSDCARDPATH)) {
				flag = true;
			}
		}

		return flag;
	}
}
