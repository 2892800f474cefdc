/*
 * Exercises the editor's sticker layer as a user would: each test opens an editor through the base
 * class, adds stickers through the sticker chooser, then dispatches hand-built multi-pointer
 * MotionEvents straight to the layer. Assertions read the layer's private sticker list by
 * reflection and check what was consumed and how a sticker's centre, scale and list membership
 * changed. The last test follows saving through to the written file.
 */
package com.example.collageapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.app.pcollage.R;
import com.example.collageapp.EditorTestBase;
import com.example.collageapp.MainActivity;
import com.example.collageapp.gallery.DataPasser;
import com.example.collageapp.gallery.GalleryActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/** The sticker layer over the editor's grid. */
public class StickerTest extends EditorTestBase {

	/**
	 * Searches only the frame's direct children and returns the first layer found; throwing
	 * AssertionError when there is none fails the calling test at once instead of handing back
	 * null.
	 */
	private static PhotoSortrView stickerLayer(MainActivity editor) {
		ViewGroup frame = (ViewGroup) editor.findViewById(R.id.collage_frame);
		for (int i = 0; i < frame.getChildCount(); i++) {
			if (frame.getChildAt(i) instanceof PhotoSortrView) {
				return (PhotoSortrView) frame.getChildAt(i);
			}
		}
		throw new AssertionError("no sticker layer");
	}

	@SuppressWarnings("unchecked")
	private static List<MultiTouchEntity> stickers(MainActivity editor) throws Exception {
		// Reflection reaches the private mImages field, and the list object itself comes back, so
		// it shows stickers added or removed after this call.
		Field images = PhotoSortrView.class.getDeclaredField("mImages");
		images.setAccessible(true);
		return (List<MultiTouchEntity>) images.get(stickerLayer(editor));
	}

	private static MultiTouchEntity addSticker(MainActivity editor, int position) throws Exception {
		choose(editor, R.id.sticker, position);
		List<MultiTouchEntity> stickers = stickers(editor);
		// The last entry is taken as the new sticker, which relies on new stickers being appended;
		// with an empty list the index is -1 and get throws.
		return stickers.get(stickers.size() - 1);
	}

	/** Sends one touch event with a finger at each (x, y) pair. */
	private static boolean touch(PhotoSortrView view, int action, float... xy) {
		// Values pair as x0, y0, x1, y1; an odd trailing value is dropped by the integer division,
		// and pointer i gets id i.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		long now = SystemClock.uptimeMillis();
		// Both times are now, and the trailing arguments give metaState 0, buttonState 0,
		// precision 1 on both axes, and device, edge flags, source and flags 0. The result is
		// whether the layer consumed the event.
		MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		return view.dispatchTouchEvent(event);
	}

	private static int pointerDown(int index) {
		// Puts the pointer index into the action's index bits: index 1 gives 5 | (1 << 8) = 261.
		return MotionEvent.ACTION_POINTER_DOWN | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	}

	@Test
	public void twoStickersAreAddedOverTheGrid() throws Exception {
		MainActivity editor = openEditor(2, 1);
		addSticker(editor, 0);
		addSticker(editor, 2);
		assertEquals(2, stickers(editor).size());
		assertEquals(96, stickers(editor).get(1).getWidth());
		// The cast requires a ColorDrawable background; a transparent one keeps the grid under the
		// layer visible.
		assertEquals(Color.TRANSPARENT, ((android.graphics.drawable.ColorDrawable) stickerLayer(editor).getBackground()).getColor());
	}

	@Test
	public void aDragMovesTheStickerByTheDrag() throws Exception {
		MainActivity editor = openEditor(3, 2);
		MultiTouchEntity sticker = addSticker(editor, 1);
		PhotoSortrView layer = stickerLayer(editor);
		float x = sticker.getCenterX(), y = sticker.getCenterY();
		// Only the down on the sticker is asserted as consumed; the move of (30, 20) must then
		// shift the centre by exactly that much.
		assertTrue(touch(layer, MotionEvent.ACTION_DOWN, x, y));
		touch(layer, MotionEvent.ACTION_MOVE, x + 30, y + 20);
		touch(layer, MotionEvent.ACTION_UP, x + 30, y + 20);
		assertEquals(x + 30, sticker.getCenterX(), 0.01);
		assertEquals(y + 20, sticker.getCenterY(), 0.01);
	}

	@Test
	public void aPinchScalesTheSticker() throws Exception {
		MainActivity editor = openEditor(4, 1);
		MultiTouchEntity sticker = addSticker(editor, 0);
		PhotoSortrView layer = stickerLayer(editor);
		float x = sticker.getCenterX(), y = sticker.getCenterY();
		touch(layer, MotionEvent.ACTION_DOWN, x - 20, y);
		// The fingers start 40 apart around the centre and then move 80 apart. The span doubles,
		// so the scale is 80 / 40 = 2 on both axes, and the midpoint, hence the centre, stays at
		// x.
		touch(layer, pointerDown(1), x - 20, y, x + 20, y);
		touch(layer, MotionEvent.ACTION_MOVE, x - 40, y, x + 40, y);
		assertEquals(2f, sticker.getScaleX(), 0.01);
		assertEquals(2f, sticker.getScaleY(), 0.01);
		assertEquals(x, sticker.getCenterX(), 0.01);

		// a pinch that would shrink it out of sight is refused
		touch(layer, MotionEvent.ACTION_MOVE, x - 1, y, x + 1, y);
		// A span of 2 against the starting 40 would mean a scale of 0.05.
		assertEquals(2f, sticker.getScaleX(), 0.01);
	}

	@Test
	public void aTapInItsTopRightCornerDeletesASticker() throws Exception {
		MainActivity editor = openEditor(2, 2);
		addSticker(editor, 0);
		MultiTouchEntity sticker = addSticker(editor, 1);
		float half = sticker.getWidth() / 2f;
		// The point lies 5 px inside the right edge and 5 px below the top edge (y grows
		// downward); the down is not consumed yet removes only this sticker.
		assertFalse(touch(stickerLayer(editor), MotionEvent.ACTION_DOWN, sticker.getCenterX() + half - 5,
				sticker.getCenterY() - half + 5));
		assertEquals(1, stickers(editor).size());
		assertFalse(stickers(editor).contains(sticker));
	}

	@Test
	public void aTouchOnEmptySpaceIsNotConsumedAndMovesNothing() throws Exception {
		MainActivity editor = openEditor(2, 1);
		MultiTouchEntity sticker = addSticker(editor, 0);
		PhotoSortrView layer = stickerLayer(editor);
		float x = sticker.getCenterX(), y = sticker.getCenterY();
		// Steps 80 px to the side, leftward when x is past 160, so the point misses the sticker as
		// long as the sticker is under 160 px wide.
		float away = x > 160 ? x - 80 : x + 80;
		assertFalse(touch(layer, MotionEvent.ACTION_DOWN, away, y));
		assertFalse(touch(layer, MotionEvent.ACTION_MOVE, away + 30, y));
		assertEquals(x, sticker.getCenterX(), 0.01);
	}

	@Test
	public void theSavedCollageHoldsTheSticker() throws Exception {
		MainActivity editor = openEditor(2, 1);
		MultiTouchEntity sticker = addSticker(editor, 0);
		editor.findViewById(R.id.save).performClick();
		GalleryActivity gallery = (GalleryActivity) startNext(editor);
		waitForStart(gallery);
		Bitmap saved = BitmapFactory.decodeFile(DataPasser.getInstance().getList().get(0).getPath());
		// Reads the first entry of the gallery's list as the saved file and samples it at the
		// sticker's on-screen centre, which assumes the file's pixels line up with the layer's.
		int pixel = saved.getPixel((int) sticker.getCenterX(), (int) sticker.getCenterY());
		// sticker_1 is a green disc
		assertTrue(Math.abs(Color.red(pixel) - 0x4C) < 24 && Math.abs(Color.green(pixel) - 0xAF) < 24
				&& Math.abs(Color.blue(pixel) - 0x50) < 24);
	}
}
