/*
 * Helpers that reach the collage editor by the route the app takes: build the picker for a photo
 * count, tap one of its six tiles and start the editor it fires. row and cell then read the
 * editor's CollageRowNew, whose selfiedroplist maps cell ids from 0 to image views that carry a
 * ViewHolder tag. pickPhoto, choose and the popup helpers act through those views and the latest
 * shown PopupWindow.
 */
package com.example.collageapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.pcollage.R;
import com.example.collageapp.activity.type.Collage_Five;
import com.example.collageapp.activity.type.Collage_Four;
import com.example.collageapp.activity.type.Collage_Six;
import com.example.collageapp.activity.type.Collage_Three;
import com.example.collageapp.activity.type.Collage_Two;
import com.example.collageapp.collage.CollageRowNew;
import com.example.collageapp.gallery.GalleryActivity;
import com.devsmart.android.ui.HorizontalListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** Opens the collage editor from a layout picker's tile, and drives its cells and popups. */
public abstract class EditorTestBase extends AppTestBase {

	/**
	 * Indexed by photo count minus 2, so 2 maps to Collage_Two and 6 to Collage_Six; other counts
	 * go out of bounds.
	 */
	private static final Class<?>[] PICKERS = { Collage_Two.class, Collage_Three.class, Collage_Four.class,
			Collage_Five.class, Collage_Six.class };
	/**
	 * Indexed by tile number minus 1.
	 */
	private static final int[] TILES = { R.id.collage_1, R.id.collage_2, R.id.collage_3, R.id.collage_4,
			R.id.collage_5, R.id.collage_6 };

	/** The editor as the picker for the given photo count starts it from the given tile (1 to 6). */
	@SuppressWarnings("unchecked")
	protected static MainActivity openEditor(int photos, int tile) {
		// Built with an empty intent; the tile tap then makes it start the editor.
		Activity picker = Robolectric.buildActivity((Class<? extends Activity>) PICKERS[photos - 2], new Intent()).setup().get();
		picker.findViewById(TILES[tile - 1]).performClick();
		return (MainActivity) startNext(picker);
	}

	protected static CollageRowNew row(MainActivity editor) {
		return MainActivity.getSelfieColageRow(editor);
	}

	protected static CollageRowNew.ViewHolder cell(MainActivity editor, int id) {
		// Each cell's image view carries its ViewHolder as tag, so id must be a cell id the
		// current layout has.
		return (CollageRowNew.ViewHolder) row(editor).selfiedroplist.get(id).getTag();
	}

	/** Taps a cell's add button, picks the file in the app's picker and hands the result back. */
	protected static void pickPhoto(MainActivity editor, int id, File file) throws Exception {
		cell(editor, id).add_button.performClick();
		// The add button starts the gallery for a result, and the request is kept so the answer
		// can be routed back.
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(GalleryActivity.class.getName(), request.intent.getComponent().getClassName());
		GalleryActivity picker = start(request.intent);
		ListView list = (ListView) picker.findViewById(R.id.list);
		waitForAdapter(list);
		// Only laid-out rows are children of the list, so the file must be among the visible ones;
		// every row whose adapter item equals the path is tapped.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (file.getPath().equals(list.getAdapter().getItem(i))) {
				list.getChildAt(i).performClick();
			}
		}
		idle();
		// Hands the picker's result code and data to the editor against the original request, as
		// the system would on its return.
		shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Idling lets the editor apply the returned photo to the cell.
		idle();
	}

	/** Taps the given editor button, and then the item at position in the popup it shows. */
	protected static void choose(MainActivity editor, int button, int position) {
		editor.findViewById(button).performClick();
		// The popup is shown by the time the looper is idle.
		idle();
		HorizontalListView items = popupItems();
		// getChildAt counts laid-out rows, so position must be visible in the popup's list.
		items.getChildAt(position).performClick();
		idle();
	}

	protected static PopupWindow latestPopup() {
		// The most recently shown popup in the application, whichever button opened it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	protected static HorizontalListView popupItems() {
		View content = latestPopup().getContentView();
		return (HorizontalListView) content.findViewById(R.id.hListView_effectColor);
	}

	protected static int countPhotoCells(View view) {
		// Counts PhotoView instances anywhere under the view, one per photo cell.
		int count = view instanceof uk.co.senab.photoview.PhotoView ? 1 : 0;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				count += countPhotoCells(((ViewGroup) view).getChildAt(i));
			}
		}
		return count;
	}

	protected static ImageView photo(MainActivity editor, int id) {
		return row(editor).selfiedroplist.get(id);
	}
}
