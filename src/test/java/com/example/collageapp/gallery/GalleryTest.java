/*
 * Exercises the gallery screens against images added to the MediaStore. It covers the folder grid,
 * which lists only the app folder's images newest first, its long-press selection with delete and
 * share, the zoom screen's pager, and the picker list that the collage editor uses. Background
 * loads post to the main looper, so each test waits for the adapter before touching rows. Started
 * screens are read from shadows and built with startNext or start.
 */
package com.example.collageapp.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pcollage.R;
import com.example.collageapp.AppTestBase;
import com.example.collageapp.activity.StartCollageActivity;
import com.example.collageapp.activity.ZoomCollageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import host.DeviceWallpaper;
import uk.co.senab.photoview.PhotoView;

/** The gallery's folder view, its selection, the zoom screen and the picker. */
public class GalleryTest extends AppTestBase {

	/**
	 * Set by addImages; their dates fix the order newer, older in the folder view.
	 */
	private File older, newer, elsewhere;

	private void addImages() throws Exception {
		older = addImage(appFolder(), "older.png", Color.RED, 1000);
		newer = addImage(appFolder(), "newer.png", Color.BLUE, 2000);
		// Dates 1000, 2000 and 3000 order the images, and the camera image lies in DCIM, outside
		// the app folder.
		elsewhere = addImage(new File(EffectManager.INTERNALSDCARDPATH, "DCIM"), "camera.png", Color.GREEN, 3000);
	}

	/** Home, then Gallery, waiting for the folder view to load. */
	private GalleryActivity openGallery() throws Exception {
		StartCollageActivity home = Robolectric.buildActivity(StartCollageActivity.class).setup().get();
		home.findViewById(R.id.gallery).performClick();
		GalleryActivity gallery = (GalleryActivity) startNext(home);
		// The folder grid gets its adapter only after the background load posts it.
		waitForAdapter(grid(gallery));
		return gallery;
	}

	private static GridView grid(Activity gallery) {
		return (GridView) gallery.findViewById(R.id.gridView_album);
	}

	private static FolderAdapter folders(Activity gallery) {
		return (FolderAdapter) grid(gallery).getAdapter();
	}

	private static List<String> paths(FolderAdapter adapter) {
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Folder adapter items are file path strings.
			paths.add((String) adapter.getItem(i));
		}
		return paths;
	}

	private static void click(GridView grid, int position) {
		// The position doubles as the row id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private static boolean longClick(GridView grid, int position) {
		// The listener is called directly so that its return value, whether the press was
		// consumed, can be checked.
		return grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
	}

	@Test
	public void folderViewShowsTheAppsImagesNewestFirstAndATapZoomsIn() throws Exception {
		addImages();
		final GalleryActivity gallery = openGallery();
		// Only the app folder's two images show, newer (2000) before older (1000); the DCIM image
		// is left out.
		assertEquals(Arrays.asList(newer.getPath(), older.getPath()), paths(folders(gallery)));
		// Thumbnails are decoded in the background, so a row may not hold its bitmap at first.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ImageView thumb = (ImageView) grid(gallery).getChildAt(1).findViewById(R.id.img1);
				return thumb.getDrawable() instanceof BitmapDrawable;
			}
		});
		ImageView thumb = (ImageView) grid(gallery).getChildAt(1).findViewById(R.id.img1);
		// Row 1 is older, the red image.
		assertEquals(Color.RED, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(1, 1));

		click(grid(gallery), 1);
		ZoomCollageActivity zoom = (ZoomCollageActivity) startNext(gallery);
		ViewPager pager = (ViewPager) zoom.findViewById(R.id.pager);
		// The pager opens on the tapped image, index 1 of the two.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, pager.getAdapter().getCount());
	}

	@Test
	public void longPressSelectsTapsToggleAndBackClearsTheSelection() throws Exception {
		addImages();
		GalleryActivity gallery = openGallery();
		// A long press is consumed and starts selection with row 0.
		assertTrue(longClick(grid(gallery), 0));
		idle();
		assertEquals(View.VISIBLE, grid(gallery).getChildAt(0).findViewById(R.id.img_selection).getVisibility());
		click(grid(gallery), 1);
		// While selecting, taps toggle rows and imagecount follows: 2 after the first tap on row
		// 1, 1 after the second.
		assertEquals(2, folders(gallery).imagecount);
		click(grid(gallery), 1);
		assertEquals(1, folders(gallery).imagecount);
		assertNull(shadowOf(gallery).getNextStartedActivity());

		// The first back only clears the selection; the screen stays open until the next back.
		gallery.onBackPressed();
		assertEquals(0, folders(gallery).imagecount);
		assertFalse(gallery.isFinishing());
		// taps open images again once nothing is selected
		click(grid(gallery), 0);
		assertStarted(gallery, ZoomCollageActivity.class);
		gallery.onBackPressed();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void menuDeletesAndSharesTheSelectedImagesAndAsksForOneWhenNoneIs() throws Exception {
		addImages();
		File third = addImage(appFolder(), "third.png", Color.YELLOW, 4000);
		GalleryActivity gallery = openGallery();

		// With nothing selected, delete and share only show a toast and start nothing.
		gallery.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
		assertEquals("Please select an image", ShadowToast.getTextOfLatestToast());
		gallery.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		assertEquals("Please select an image", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(gallery).getNextStartedActivity());

		// third, newer, older: select the first and the last
		longClick(grid(gallery), 0);
		click(grid(gallery), 2);
		gallery.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
		// The stream list follows row order and holds file URIs.
		assertEquals(Arrays.asList(Uri.fromFile(third), Uri.fromFile(older)),
				share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

		gallery.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
		// Deleting removes both files and their MediaStore rows: of four rows, newer and the DCIM
		// image remain.
		assertEquals(Arrays.asList(newer.getPath()), paths(folders(gallery)));
		assertFalse(third.exists());
		assertFalse(older.exists());
		assertTrue(newer.exists());
		assertEquals(2, countRows());
		// The selection is reset after the delete.
		assertEquals(0, folders(gallery).imagecount);
	}

	private static int countRows() {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	@Config(shadows = DeviceWallpaper.class)
	public void zoomPagesSharesDeletesAndSetsTheWallpaper() throws Exception {
		addImages();
		GalleryActivity gallery = openGallery();
		click(grid(gallery), 0);
		ZoomCollageActivity zoom = (ZoomCollageActivity) startNext(gallery);
		ViewPager pager = (ViewPager) zoom.findViewById(R.id.pager);

		// Page 1 is older, so sharing and the wallpaper both use the red image.
		pager.setCurrentItem(1);
		idle();
		zoom.findViewById(R.id.share).performClick();
		Intent share = shadowOf(zoom).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Arrays.asList(Uri.fromFile(older)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

		zoom.findViewById(R.id.set_image).performClick();
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(Color.RED, DeviceWallpaper.current.getPixel(0, 0));

		pager.setCurrentItem(0);
		idle();
		// Deleting page 0 (newer) leaves one page, still at index 0, now showing older.
		zoom.findViewById(R.id.delete).performClick();
		idle();
		assertFalse(newer.exists());
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertFalse(zoom.isFinishing());
		PhotoView shown = (PhotoView) pager.getChildAt(0);
		assertEquals(Color.RED, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));

		// Deleting the last page finishes the zoom screen; only the DCIM row is left.
		zoom.findViewById(R.id.delete).performClick();
		assertFalse(older.exists());
		assertEquals(1, countRows());
		assertTrue(zoom.isFinishing());
	}

	/** The picker, as the collage editor starts it. */
	private GalleryActivity openPicker() throws Exception {
		// The same extras the editor's picker request carries: image view and the pick flag.
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
				.putExtra("viewType", AppConstent.VIEW_IMAGE).putExtra("FLAG", AppConstent.ACTION_PICK_VALUE);
		GalleryActivity picker = start(pick);
		// The picker shows a ListView, not the folder grid.
		waitForAdapter(list(picker));
		return picker;
	}

	private static ListView list(Activity picker) {
		return (ListView) picker.findViewById(R.id.list);
	}

	@Test
	public void pickerListsEveryImageAndHandsBackTheTappedOne() throws Exception {
		addImages();
		GalleryActivity picker = openPicker();
		ListView list = list(picker);
		assertEquals(View.VISIBLE, list.getVisibility());
		// The picker lists every image, the DCIM one included; row 0 is the newest, camera.png at
		// 3000, labelled by its file name.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("camera.png", ((TextView) row.findViewById(R.id.txt_folder_name)).getText().toString());

		row.performClick();
		idle();
		// A valid pick returns RESULT_OK with the path in the send extra.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(elsewhere.getPath(), shadowOf(picker).getResultIntent().getStringExtra("send"));
		// the pick is shown alone in the zoom screen
		ZoomCollageActivity zoom = (ZoomCollageActivity) startNext(picker);
		ViewPager pager = (ViewPager) zoom.findViewById(R.id.pager);
		assertEquals(1, pager.getAdapter().getCount());
		// mImages holds the single picked file.
		assertEquals(elsewhere.getPath(), ((ImagePagerAdapter) pager.getAdapter()).mImages.get(0).getPath());
	}

	@Test
	public void pickerRefusesAPdf() throws Exception {
		File pdf = new File(appFolder(), "paper.pdf");
		appFolder().mkdirs();
		assertTrue(pdf.createNewFile());
		// A file registered only by its DATA path and date, with no MIME type.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, pdf.getPath());
		values.put(MediaStore.Images.Media.DATE_TAKEN, 1);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		GalleryActivity picker = openPicker();
		list(picker).getChildAt(0).performClick();
		idle();
		// The pdf extension is refused with a toast; the result stays RESULT_CANCELED and nothing
		// is started.
		assertEquals("Invalid Format", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertNull(shadowOf(picker).getNextStartedActivity());
	}

	@Test
	public void withHasExtraTheFolderViewOpensTheNewestImageAtOnce() throws Exception {
		addImages();
		// With hasExtra, the folder view starts the zoom screen on index 0 right after loading,
		// with the newest image first in DataPasser's list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
				.putExtra("viewType", AppConstent.VIEW_FOLDER).putExtra("hasExtra", true);
		GalleryActivity gallery = start(intent);
		waitForAdapter(grid(gallery));
		Intent zoom = shadowOf(gallery).getNextStartedActivity();
		assertEquals(ZoomCollageActivity.class.getName(), zoom.getComponent().getClassName());
		assertEquals(0, zoom.getIntExtra("selectedindex", -1));
		assertEquals(newer.getPath(), DataPasser.getInstance().getList().get(0).getPath());
	}

	@Test
	public void startedWithoutExtrasItShowsTheFolderView() throws Exception {
		addImages();
		// With no viewType the gallery falls back to the folder grid.
		GalleryActivity gallery = start(new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class));
		waitForAdapter(grid(gallery));
		assertEquals(Arrays.asList(newer.getPath(), older.getPath()), paths(folders(gallery)));
	}

	@Test
	public void picksLeftWithBackAreNotSavedByTheNextPick() throws Exception {
		addImages();
		// VIEW_IMAGE without the pick flag; the pick made here is left behind by back.
		GalleryActivity viewer = start(new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
				.putExtra("viewType", AppConstent.VIEW_IMAGE));
		waitForAdapter(list(viewer));
		list(viewer).getChildAt(0).performClick();
		idle();
		viewer.onBackPressed();
		assertTrue(viewer.isFinishing());
		GalleryActivity picker = openPicker();
		list(picker).getChildAt(1).performClick();
		idle();
		// The earlier pick is discarded, so only the new one is in bottom_list.
		assertEquals(1, Utility.bottom_list.size());
	}

	@Test
	public void fileExtensionDropsTheQueryAndRefusesOddNames() {
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
				new Intent().putExtra("viewType", "folder")).setup().get();
		// The query after ? is dropped, and the extension keeps its case.
		assertEquals("JPG", gallery.getFileExtensionFromUrl("/a/b/Pic_1.JPG?x=2"));
		// Hyphens and parentheses in the name are accepted, but a space makes the result empty, as
		// do a name with no dot and an empty path.
		assertEquals("pdf", gallery.getFileExtensionFromUrl("/docs/My-File(1).pdf"));
		assertEquals("", gallery.getFileExtensionFromUrl("/a/b/my photo.pdf"));
		assertEquals("", gallery.getFileExtensionFromUrl("/a/b/noextension"));
		assertEquals("", gallery.getFileExtensionFromUrl(""));
	}

	@Test
	public void theSameImagePickedTwiceIsOnePick() throws Exception {
		addImages();
		GalleryActivity picker = openPicker();
		list(picker).getChildAt(1).performClick();
		// The same image again at position 1 adds no second entry.
		picker.onImageClick(1, newer.getPath());
		assertEquals(1, GalleryActivity.bottom_list_temp.size());
	}

	@Test
	public void deletingAFileThatTheMediaStoreDoesNotHoldReportsFailure() throws Exception {
		File loose = new File(appFolder(), "loose.png");
		appFolder().mkdirs();
		assertTrue(loose.createNewFile());
		// A file that has no MediaStore row gives false.
		assertFalse(Utility.deleteFileFromMediaStore(RuntimeEnvironment.getApplication().getContentResolver(), loose));
	}
}
