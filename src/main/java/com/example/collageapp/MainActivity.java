/*
 * Runs a square collage editor: a grid of photo cells from a row builder, with a transparent
 * sticker layer stacked above it in one frame. A tap on a cell starts the gallery picker, and the
 * returned photo is decoded, kept as an original and shown in the cell. The layout, filter,
 * background and sticker buttons open popups whose callbacks rebuild the grid, recolour the
 * photos, set the grid background or add stickers. The static row builder, its imagelist of placed
 * drawables and the originals map are the state these paths share. Saving draws the whole frame to
 * a JPEG and registers it with the MediaStore.
 */
package com.example.collageapp;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.pcollage.R;
import com.example.collageapp.collage.BottomListNew;
import com.example.collageapp.collage.ColageRect;
import com.example.collageapp.collage.CollageRowNew;
import com.example.collageapp.collage.ViewSelfieFactoryNew;
import com.example.collageapp.collage.myclickinterface.MyClick;
import com.example.collageapp.gallery.AppConstent;
import com.example.collageapp.gallery.EffectManager;
import com.example.collageapp.gallery.GalleryActivity;
import com.example.collageapp.popup.BGClickListener;
import com.example.collageapp.popup.BackGroundPopUp;
import com.example.collageapp.popup.FilterClickListener;
import com.example.collageapp.popup.FilterPopUp;
import com.example.collageapp.popup.LayoutClickListener;
import com.example.collageapp.popup.LayoutPopUp;
import com.example.collageapp.popup.StickerClickListener;
import com.example.collageapp.popup.StickerPopUp;
import com.example.collageapp.view.MultiTouchEntity;
import com.example.collageapp.view.PhotoSortrView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * The collage editor. It is started with "type", a layout index 0 to 29, and "collageTrack",
 * "002" to "006", the photo count, and builds that layout of photo cells with a sticker layer
 * over it.
 */
public class MainActivity extends Activity implements View.OnClickListener, MyClick, LayoutClickListener,
		FilterClickListener, BGClickListener, StickerClickListener, PhotoSortrView.StickerDelete {

	/**
	 * Request code that ties the gallery pick started in Pickclick to its result in
	 * onActivityResult.
	 */
	private static final int PICK_IMAGE = 1;
	/**
	 * Number of filters, counting the identity at index 0; filterPreviews makes this many
	 * previews, and applyFilter knows indices 1 to 3.
	 */
	private static final int FILTER_COUNT = 4;
	private static final int[] BACKGROUNDS = { R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3 };
	private static final int[] STICKERS = { R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3 };

	/** The row builder of the editor in front. */
	private static CollageRowNew collageRow;

	private LinearLayout menu_bar;
	private FrameLayout collage_frame;
	private View layout, filter, background, sticker, save;
	private ViewGroup grid;
	private PhotoSortrView stickerView;
	private LayoutPopUp layoutPopUp;
	private FilterPopUp filterPopUp;
	private BackGroundPopUp backGroundPopUp;
	private StickerPopUp stickerPopUp;

	/**
	 * type is the layout index given to BottomListNew, photoCount the cell count, and size the
	 * screen width in pixels, used as the collage's side.
	 */
	private int type, photoCount, size;
	/**
	 * Chosen background resource, or 0 while none is chosen; it is kept so that buildGrid can
	 * apply it again to a rebuilt grid.
	 */
	private int backgroundRes;
	/**
	 * The cell waiting for a pick; Pickclick sets it and onActivityResult reads it when the
	 * gallery returns.
	 */
	private PhotoView pickedCell;
	/** Each placed photo as it was picked, by cell id, so that filters always start from it. */
	private final Map<Integer, Bitmap> originals = new HashMap<Integer, Bitmap>();

	/**
	 * Creates the row builder on first use and registers the context as its click target, so the
	 * context must implement MyClick or the cast fails. Later calls return the same instance until
	 * buildGrid clears it.
	 */
	public static CollageRowNew getSelfieColageRow(Context context) {
		if (collageRow == null) {
			collageRow = new CollageRowNew(context);
			collageRow.setMyClick((MyClick) context);
		}
		return collageRow;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Both extras must be present as decimal strings, since Integer.parseInt throws on null or
		// on other text.
		type = Integer.parseInt(getIntent().getStringExtra("type"));
		photoCount = Integer.parseInt(getIntent().getStringExtra("collageTrack"));
		System.out.println("collage type " + type + " photos " + photoCount);

		menu_bar = (LinearLayout) findViewById(R.id.menu_bar);
		collage_frame = (FrameLayout) findViewById(R.id.collage_frame);
		layout = findViewById(R.id.layout);
		filter = findViewById(R.id.filter);
		background = findViewById(R.id.background);
		sticker = findViewById(R.id.sticker);
		save = findViewById(R.id.save);
		for (View v : new View[] { layout, filter, background, sticker, save }) {
			v.setOnClickListener(this);
		}

		layoutPopUp = new LayoutPopUp(this);
		filterPopUp = new FilterPopUp(this);
		backGroundPopUp = new BackGroundPopUp(this);
		stickerPopUp = new StickerPopUp(this);

		size = getResources().getDisplayMetrics().widthPixels;
		// Setting the frame height to the screen width makes the collage square.
		collage_frame.getLayoutParams().height = size;
		// The layout table is static, so it is filled only once across editor instances.
		if (BottomListNew.colagegrid.isEmpty()) {
			BottomListNew.setColagegrid();
		}
		// Starts with an empty map, so every cell shows its add button.
		buildGrid(new HashMap<Integer, Drawable>());

		// The sticker layer is added after the grid, so it draws over the photos and gets touches
		// before them.
		stickerView = new PhotoSortrView(this, new ArrayList<Bitmap>(), collage_frame);
		stickerView.setBackGround(Color.TRANSPARENT);
		collage_frame.addView(stickerView, new FrameLayout.LayoutParams(size, size));
	}

	@Override
	protected void onDestroy() {
		dismissPopUps();
		super.onDestroy();
	}

	/** Builds the layout "type" with a new row builder and puts the given photos back in their cells. */
	private void buildGrid(Map<Integer, Drawable> placed) {
		// Clearing the static row forces getSelfieColageRow to create a new builder, so no cell of
		// the old layout is reused.
		collageRow = null;
		CollageRowNew row = getSelfieColageRow(this);
		ColageRect rect = BottomListNew.getColageRect(type);
		if (grid != null) {
			collage_frame.removeView(grid);
		}
		// The first size passed is the side divided by the row count, e.g. 1080 / 3 = 360 for a
		// three-row layout.
		grid = ViewSelfieFactoryNew.addNewView(row, this, rect.row, rect.column, rect.weight, rect.subcolumn,
				size / rect.row, size, true);
		if (backgroundRes != 0) {
			grid.setBackgroundResource(backgroundRes);
		}
		// Inserted at index 0, so the grid stays under the sticker layer when the layout changes.
		collage_frame.addView(grid, 0, new FrameLayout.LayoutParams(size, size));
		// Photos are matched back by cell id. An id that has no cell in the new layout is skipped,
		// and its photo is not shown.
		for (Map.Entry<Integer, Drawable> entry : placed.entrySet()) {
			ImageView cell = row.selfiedroplist.get(entry.getKey());
			if (cell != null) {
				placePhoto(cell, entry.getValue());
			}
		}
	}

	/**
	 * Records the drawable under the cell's id, the map that onFilterClick, filterPreviews and
	 * layout changes work from. It also swaps the cell's add button for its other button, so the
	 * cell's tag must be a ViewHolder.
	 */
	private void placePhoto(ImageView cell, Drawable drawable) {
		cell.setImageDrawable(drawable);
		collageRow.imagelist.put(cell.getId(), drawable);
		CollageRowNew.ViewHolder holder = (CollageRowNew.ViewHolder) cell.getTag();
		holder.add_button.setVisibility(View.GONE);
		holder.imButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void Pickclick(View v) {
		// The tapped view's tag holds the target cell; a tag of any other type fails the cast.
		pickedCell = (PhotoView) v.getTag();
		startActivityForResult(new Intent(this, GalleryActivity.class).putExtra("viewType", AppConstent.VIEW_IMAGE)
				.putExtra("FLAG", AppConstent.ACTION_PICK_VALUE), PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of other requests, cancelled picks and a lost target cell are all ignored.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || pickedCell == null) {
			return;
		}
		// The gallery returns the file path in the "send" extra, and the image is decoded to about
		// the screen width.
		Bitmap photo = decodeScaled(data.getStringExtra("send"), size);
		if (photo == null) {
			Toast.makeText(this, "Invalid Format", Toast.LENGTH_SHORT).show();
			return;
		}
		// The unfiltered bitmap is kept per cell id, so every filter starts from it.
		originals.put(pickedCell.getId(), photo);
		placePhoto(pickedCell, new BitmapDrawable(getResources(), photo));
	}

	/** Decodes the image at path, halved until its sides are near maxSide. */
	private static Bitmap decodeScaled(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A first pass with inJustDecodeBounds reads only the size. The sample size then doubles
		// while halving again would still keep either side at or above maxSide. E.g. 4000 x 3000
		// with maxSide 1080: 4000/2 = 2000 passes, but 4000/4 = 1000 and 3000/4 = 750 both fail,
		// so inSampleSize is 2 and the decode gives about 2000 x 1500.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= maxSide
				|| options.outHeight / (options.inSampleSize * 2) >= maxSide) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		// Returns null when the file cannot be decoded, and onActivityResult reports that with a
		// toast.
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	public void onClick(View v) {
		// Notes whether the tapped button's own popup is open, so that a second tap on the button
		// only closes it. Any other tap closes all popups and then opens the new one.
		boolean wasOpen = v == layout && layoutPopUp.isLayoutVisible || v == filter && filterPopUp.isFilterVisible
				|| v == background && backGroundPopUp.isBGVisible || v == sticker && stickerPopUp.isStickerVisible;
		dismissPopUps();
		if (wasOpen) {
			return;
		}
		if (v == layout) {
			// Each photo count owns six consecutive layouts: a count of 3 gives indices 6 to 11.
			// onLayoutClicked uses the same offset to map a popup position back to a layout.
			int first = (photoCount - 2) * 6;
			layoutPopUp.setList(Arrays.copyOfRange(BottomListNew.collage_thumb, first, first + 6));
			layoutPopUp.showHorizontalWindow(menu_bar);
		} else if (v == filter) {
			filterPopUp.setList(filterPreviews());
			filterPopUp.showHorizontalWindow(menu_bar);
		} else if (v == background) {
			backGroundPopUp.setList(BACKGROUNDS);
			backGroundPopUp.showHorizontalWindow(menu_bar);
		} else if (v == sticker) {
			stickerPopUp.setList(STICKERS);
			stickerPopUp.showHorizontalWindow(menu_bar);
		} else if (v == save) {
			saveCollage();
		}
	}

	private void dismissPopUps() {
		if (layoutPopUp.isLayoutVisible) {
			layoutPopUp.dismissLayout();
		}
		if (filterPopUp.isFilterVisible) {
			filterPopUp.dismissFilter();
		}
		if (backGroundPopUp.isBGVisible) {
			backGroundPopUp.dismissBackGround();
		}
		if (stickerPopUp.isStickerVisible) {
			stickerPopUp.dismissSticker();
		}
	}

	@Override
	public void onLayoutClicked(int pos) {
		// E.g. position 2 with three photos gives layout 6 + 2 = 8.
		type = (photoCount - 2) * 6 + pos;
		// Copies the placed drawables before buildGrid replaces the row, then refills the matching
		// cells of the new layout.
		buildGrid(new HashMap<Integer, Drawable>(collageRow.imagelist));
	}

	/** One preview per filter, of the first placed photo, or of the app icon while none is placed. */
	private ArrayList<Bitmap> filterPreviews() {
		Bitmap source = null;
		// The TreeSet sorts the cell ids, so the preview uses the placed photo with the lowest id
		// that has an original.
		for (Integer id : new TreeSet<Integer>(collageRow.imagelist.keySet())) {
			source = originals.get(id);
			if (source != null) {
				break;
			}
		}
		if (source == null) {
			source = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
		}
		// Previews are 96 pixels wide with the aspect ratio kept, so 1000 x 750 becomes 96 x 72.
		// Math.max keeps the height at least 1 for very wide images.
		source = Bitmap.createScaledBitmap(source, 96, Math.max(1, 96 * source.getHeight() / source.getWidth()), true);
		ArrayList<Bitmap> previews = new ArrayList<Bitmap>();
		for (int i = 0; i < FILTER_COUNT; i++) {
			previews.add(applyFilter(source, i));
		}
		return previews;
	}

	@Override
	public void onFilterClick(int pos) {
		// Iterates over a copy of the ids because placePhoto writes back into imagelist. Each cell
		// is filtered from its original, so filters never stack, and filter 0 restores the
		// original bitmap.
		for (Integer id : new ArrayList<Integer>(collageRow.imagelist.keySet())) {
			Bitmap original = originals.get(id);
			if (original != null) {
				Bitmap filtered = pos == 0 ? original : applyFilter(original, pos);
				placePhoto(collageRow.selfiedroplist.get(id), new BitmapDrawable(getResources(), filtered));
			}
		}
	}

	/** Filter 0 is the original; then grey, sepia and negative. */
	private static Bitmap applyFilter(Bitmap source, int filter) {
		// A new ColorMatrix is the identity, so filter 0 or any unknown index gives an unchanged
		// copy.
		ColorMatrix matrix = new ColorMatrix();
		if (filter == 1) {
			matrix.setSaturation(0);
		} else if (filter == 2) {
			matrix.set(new float[] { 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f,
					0, 0, 0, 0, 0, 1, 0 });
		} else if (filter == 3) {
			// Each colour channel becomes 255 minus itself, so red 200 turns into 55; alpha is
			// kept.
			matrix.set(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 });
		}
		// The result is always a new ARGB_8888 bitmap of the source's size, and the source is left
		// untouched.
		Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(out).drawBitmap(source, 0, 0, paint);
		return out;
	}

	@Override
	public void onBGClicked(int pos) {
		// pos must be a valid index into BACKGROUNDS. The choice is stored so that a later layout
		// change keeps it.
		backgroundRes = BACKGROUNDS[pos];
		grid.setBackgroundResource(backgroundRes);
	}

	@Override
	public void onStickerClick(int pos) {
		// The activity is passed as the delete callback, so onStickerDelete hears about each
		// removal.
		stickerView.addImage(BitmapFactory.decodeResource(getResources(), STICKERS[pos]), this);
	}

	@Override
	public void onStickerDelete(ArrayList<MultiTouchEntity> mImages) {
		System.out.println("stickers left " + mImages.size());
	}

	/**
	 * Draws the cells, background and stickers into a JPEG in the app's folder, adds it to the
	 * MediaStore and opens it in the gallery.
	 */
	private void saveCollage() {
		stickerView.unselectedImage();
		// the cells' add and cross buttons are not part of the picture
		List<View> hidden = new ArrayList<View>();
		for (ImageView cell : collageRow.selfiedroplist.values()) {
			CollageRowNew.ViewHolder holder = (CollageRowNew.ViewHolder) cell.getTag();
			for (View button : new View[] { holder.add_button, holder.imButton }) {
				// Only buttons that were visible are recorded, so the restore below shows exactly
				// those again.
				if (button.getVisibility() == View.VISIBLE) {
					button.setVisibility(View.INVISIBLE);
					hidden.add(button);
				}
			}
		}
		// Drawing the frame captures the grid, its background and the sticker layer in one bitmap
		// at the frame's laid-out size.
		Bitmap collage = Bitmap.createBitmap(collage_frame.getWidth(), collage_frame.getHeight(), Bitmap.Config.ARGB_8888);
		collage_frame.draw(new Canvas(collage));
		for (View button : hidden) {
			button.setVisibility(View.VISIBLE);
		}

		File folder = new File(EffectManager.INTERNALSDCARDPATH + "/" + EffectManager.APPNAME);
		folder.mkdirs();
		// The file name carries the current time in milliseconds, so successive saves get distinct
		// names.
		File file = new File(folder, "Collage_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Writes a JPEG at quality 95. On an IOException the user is told, and nothing is
			// registered or opened.
			collage.compress(Bitmap.CompressFormat.JPEG, 95, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Could not save the collage", Toast.LENGTH_SHORT).show();
			return;
		}
		System.out.println("collage saved " + file);

		ContentValues values = new ContentValues();
		// The DATA column holds the absolute path, which is the column
		// Utility.deleteFileFromMediaStore matches on when it deletes.
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		startActivity(new Intent(this, GalleryActivity.class).putExtra("viewType", AppConstent.VIEW_FOLDER).putExtra(
				"hasExtra", true));
	}
}
