/*
 * Drives the collage editor as a user would, always opening it from a layout picker's tile through
 * openEditor. It checks what each action leaves in the row's cell and image tables and on screen.
 * Photos come from real PNGs added to the MediaStore and picked through the gallery picker, so
 * pixel reads check the actual bitmaps. The tests cover layouts for two to six photos, filling and
 * clearing cells, switching layout, filters and backgrounds, the one-popup rule, saving and
 * leaving.
 */
package com.example.collageapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.app.pcollage.R;
import com.example.collageapp.activity.ZoomCollageActivity;
import com.example.collageapp.gallery.DataPasser;
import com.example.collageapp.gallery.GalleryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The collage editor's jobs, each from a layout picker's tile. */
public class EditorTest extends EditorTestBase {

	private static int pixel(MainActivity editor, int id) {
		// Reads pixel (2, 2) of the bitmap the cell shows; the cell must hold a BitmapDrawable or
		// the cast fails.
		return ((BitmapDrawable) photo(editor, id).getDrawable()).getBitmap().getPixel(2, 2);
	}

	@Test
	public void aLayoutOfEachPhotoCountBuildsWithThatManyCells() {
		// Each photo count from 2 to 6 is opened from its picker's first tile.
		for (int photos = 2; photos <= 6; photos++) {
			MainActivity editor = openEditor(photos, 1);
			assertEquals(photos, row(editor).selfiedroplist.size());
			assertEquals(photos, countPhotoCells(editor.findViewById(R.id.collage_frame)));
			// Cell ids start at 0, so photos - 1 is the last cell, which still shows its add
			// button while empty.
			assertEquals(View.VISIBLE, cell(editor, photos - 1).add_button.getVisibility());
		}
	}

	@Test
	public void pickingAPhotoFillsACellAndTheCrossClearsIt() throws Exception {
		File red = addImage(appFolder(), "red.png", Color.RED, 1);
		MainActivity editor = openEditor(2, 3);
		pickPhoto(editor, 1, red);
		assertEquals(Color.RED, pixel(editor, 1));
		// The row's imagelist is keyed by cell id and holds the very drawable the cell shows.
		assertSame(photo(editor, 1).getDrawable(), row(editor).imagelist.get(1));
		assertEquals(View.GONE, cell(editor, 1).add_button.getVisibility());
		assertEquals(View.VISIBLE, cell(editor, 1).imButton.getVisibility());

		// The cross removes the cell's entry from imagelist and swaps the two buttons back.
		cell(editor, 1).imButton.performClick();
		assertFalse(row(editor).imagelist.containsKey(1));
		assertEquals(View.VISIBLE, cell(editor, 1).add_button.getVisibility());
		assertEquals(View.GONE, cell(editor, 1).imButton.getVisibility());
	}

	@Test
	public void aLayoutChangeKeepsThePlacedPhotos() throws Exception {
		File red = addImage(appFolder(), "red.png", Color.RED, 1);
		File blue = addImage(appFolder(), "blue.png", Color.BLUE, 2);
		MainActivity editor = openEditor(3, 1);
		pickPhoto(editor, 0, red);
		pickPhoto(editor, 2, blue);
		// Kept so the check below can show that the new layout builds fresh cell views.
		View oldCell = photo(editor, 0);

		// Layout item 3 of a three-photo editor; the popup lists six layouts for this photo count.
		choose(editor, R.id.layout, 3);
		assertEquals(6, popupItems().getAdapter().getCount());
		assertFalse(oldCell == photo(editor, 0));
		assertEquals(3, countPhotoCells(editor.findViewById(R.id.collage_frame)));
		// Photos follow their cell ids: ids 0 and 2 keep red and blue, while the empty cell 1
		// shows its add button again.
		assertEquals(Color.RED, pixel(editor, 0));
		assertEquals(Color.BLUE, pixel(editor, 2));
		assertEquals(View.VISIBLE, cell(editor, 1).add_button.getVisibility());
		assertEquals(View.GONE, cell(editor, 0).add_button.getVisibility());
		// a second layout takes the mark from the first, as their rows are drawn again
		popupItems().getChildAt(1).performClick();
		idle();
		// The mark is the background of each row's ivModeAdapter: null on the old choice, set on
		// the new one.
		assertNull(popupItems().getChildAt(3).findViewById(R.id.ivModeAdapter).getBackground());
		assertNotNull(popupItems().getChildAt(1).findViewById(R.id.ivModeAdapter).getBackground());
	}

	@Test
	public void aFilterChangesThePhotosAndTheOriginalBringsThemBack() throws Exception {
		File red = addImage(appFolder(), "red.png", Color.RED, 1);
		MainActivity editor = openEditor(2, 1);
		pickPhoto(editor, 0, red);

		// Filter item 1 turns the red photo into a grey with equal channels.
		choose(editor, R.id.filter, 1);
		assertEquals(4, popupItems().getAdapter().getCount());
		assertTrue(isGrey(pixel(editor, 0)));
		assertFalse(pixel(editor, 0) == Color.RED);
		// the second filter starts from the original, not from the grey copy
		popupItems().getChildAt(3).performClick();
		assertEquals(Color.CYAN, pixel(editor, 0));
		// Item 0 brings back the unfiltered red.
		popupItems().getChildAt(0).performClick();
		assertEquals(Color.RED, pixel(editor, 0));
	}

	@Test
	public void aBackgroundShowsAroundTheCells() {
		MainActivity editor = openEditor(4, 2);
		View frame = editor.findViewById(R.id.collage_frame);
		// (3, 3) lies near the frame's corner, where the frame's own background shows; it is white
		// until a background is chosen.
		assertEquals(Color.WHITE, draw(frame).getPixel(3, 3));
		choose(editor, R.id.background, 0);
		// Background item 0 paints the frame in the opaque colour 0xFF009688.
		assertEquals(0xFF009688, draw(frame).getPixel(3, 3));
		// a second tap on the button closes its popup
		editor.findViewById(R.id.background).performClick();
		assertFalse(latestPopup().isShowing());
	}

	private static Bitmap draw(View view) {
		// The bitmap takes the view's laid-out size; Bitmap.createBitmap throws on a zero width or
		// height, so the view must already have been laid out.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void onePopupShowsAtATime() {
		MainActivity editor = openEditor(2, 1);
		editor.findViewById(R.id.layout).performClick();
		PopupWindow layouts = latestPopup();
		// Opening the sticker popup dismisses the layout popup that is still showing.
		editor.findViewById(R.id.sticker).performClick();
		assertFalse(layouts.isShowing());
		assertTrue(latestPopup().isShowing());
	}

	@Test
	public void saveWritesAJpegThatTheGalleryListsAndOpens() throws Exception {
		File red = addImage(appFolder(), "red.png", Color.RED, 1);
		MainActivity editor = openEditor(2, 1);
		pickPhoto(editor, 0, red);
		editor.findViewById(R.id.save).performClick();

		// Saving starts the gallery in folder view.
		Intent galleryIntent = shadowOf(editor).getNextStartedActivity();
		assertEquals("folder", galleryIntent.getStringExtra("viewType"));
		GalleryActivity gallery = (GalleryActivity) start(galleryIntent);
		// The gallery then opens the newest image in the zoom screen, and DataPasser's list starts
		// with the saved file.
		waitForStart(gallery);
		assertEquals(ZoomCollageActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
		File saved = new File(DataPasser.getInstance().getList().get(0).getPath());
		assertEquals(appFolder(), saved.getParentFile());
		assertTrue(saved.getName().endsWith(".jpg"));

		Bitmap collage = BitmapFactory.decodeFile(saved.getPath());
		assertNotNull(collage);
		View cell = photo(editor, 0);
		int[] at = new int[2];
		cell.getLocationInWindow(at);
		int[] frameAt = new int[2];
		editor.findViewById(R.id.collage_frame).getLocationInWindow(frameAt);
		// The cell's window position minus the frame's gives the cell's place in the saved image:
		// x at the cell's middle, y 5 pixels below its top. This assumes the JPEG has the frame's
		// size.
		int inCell = collage.getPixel(at[0] - frameAt[0] + cell.getWidth() / 2, at[1] - frameAt[1] + 5);
		// Loose bounds, since JPEG compression shifts pure red slightly.
		assertTrue(Color.red(inCell) > 200 && Color.green(inCell) < 60 && Color.blue(inCell) < 60);

		// The save must also add a MediaStore row for the file, found by its DATA path, with the
		// JPEG MIME type.
		Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.MIME_TYPE },
				MediaStore.Images.Media.DATA + "=?", new String[] { saved.getPath() }, null);
		assertTrue(rows.moveToFirst());
		assertEquals("image/jpeg", rows.getString(0));
		rows.close();
	}

	@Test
	public void backClosesTheEditor() {
		// The five-photo picker's sixth tile; back must finish the editor.
		MainActivity editor = openEditor(5, 6);
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}
}
