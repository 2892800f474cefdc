/*
 * Stand-in for the device's MediaStore, which Robolectric does not have: a content provider for
 * the authority "media" over SQLite, with the image columns that EffectManager.projectionImage
 * reads. Like the platform's, it wraps the selection it is given in brackets, gives an inserted
 * image the bucket (id and display name) of its file's folder, and deletes by selection or by the
 * id in the URI. Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		// One table serves every URI, so the volume and media type in the path are ignored, unlike
		// the platform's MediaStore, which keeps them apart.
		db.execSQL("CREATE TABLE images (" + MediaStore.Images.Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ MediaStore.Images.Media.DISPLAY_NAME + " TEXT, " + MediaStore.Images.Media.DATA + " TEXT, "
				+ MediaStore.Images.Media.DATE_TAKEN + " INTEGER, " + MediaStore.Images.Media.MIME_TYPE + " TEXT, "
				+ MediaStore.Images.Media.BUCKET_ID + " TEXT, " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String columns = projection == null ? "*" : TextUtils.join(", ", projection);
		String where = where(uri, selection);
		String sql = "SELECT " + columns + " FROM images" + (where == null ? "" : " WHERE " + where)
				+ (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder);
		return db.rawQuery(sql, args(uri, selectionArgs));
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		File folder = new File(values.getAsString(MediaStore.Images.Media.DATA)).getParentFile();
		row.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(folder.getAbsolutePath().toLowerCase().hashCode()));
		row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder.getName());
		return ContentUris.withAppendedId(uri, db.insert("images", null, row));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("images", where(uri, selection), args(uri, selectionArgs));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("images", values, where(uri, selection), args(uri, selectionArgs));
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/image";
	}

	/** "(selection)", or "_id=?" for a URI that ends in a row's id. */
	private static String where(Uri uri, String selection) {
		if (hasId(uri)) {
			// A URI ending in an id matches that row alone and drops any selection passed with it,
			// where the platform's provider applies both.
			return MediaStore.Images.Media._ID + "=?";
		}
		return TextUtils.isEmpty(selection) ? null : "(" + selection + ")";
	}

	private static String[] args(Uri uri, String[] selectionArgs) {
		return hasId(uri) ? new String[] { uri.getLastPathSegment() } : selectionArgs;
	}

	private static boolean hasId(Uri uri) {
		return TextUtils.isDigitsOnly(uri.getLastPathSegment());
	}
}
