/*
 * Builds one table row of collage cells and fits images into them. createRow, called once per row
 * by the factories, splits the row among columns by weight. A plain column becomes a PhotoView
 * cell with a centred add button and a hidden cross button. A column with sub-columns becomes a
 * grey frame holding a nested two-row table. PhotoViews are recorded in selfiedroplist by id,
 * add-button clicks go to the MyClick set through setMyClick, and resetImage fits a drawable to
 * the display width.
 */
package com.example.collageapp.collage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.app.pcollage.R;
import com.example.collageapp.MainActivity;
import com.example.collageapp.collage.myclickinterface.MyClick;
import com.example.collageapp.collage.uitouch.TouchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class CollageRowNew extends TouchActivity {

	public static final int BORDER_SIZE = 10;
	private float mMinZoomScale = 1.0f;
	private Context context;
	/**
	 * Ids come from this map's size just before insertion, so keys run 0, 1, 2 … in the order
	 * cells are created on this instance.
	 */
	public Map<Integer, ImageView> selfiedroplist = new HashMap<Integer, ImageView>();
	/**
	 * Keyed by the same cell ids; the cross button drops a cell's entry when the cell is cleared.
	 */
	public Map<Integer, Drawable> imagelist = new HashMap<Integer, Drawable>();
	MyClick myClick;

	public CollageRowNew(Context context) {
		super(context, 1.0f, 1.0f);
		this.context = context;

	}

	/**
	 * weight and subcolumn need at least no_of_column entries each, and the weights must sum above
	 * zero because every column width divides by that sum.
	 */
	public View createRow(int no_of_column, int[] weight, int[] subcolumn,
			int height, int width) {
		return addRow(no_of_column, weight, subcolumn, height, width);

	}

	private View addRow(int column, int[] weight, int[] subcolumn, int height,
			int width) {
		TableRow tableRow = new TableRow(context);

		int sum = 0;
		for (int i = 0; i < weight.length; i++) {
			sum += weight[i];
		}

		float row_weight = (float) (1.0 * sum);
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.MATCH_PARENT, row_weight);

		params.gravity = Gravity.CENTER;
		tableRow.setLayoutParams(params);
		tableRow.setMinimumWidth(width);
		for (int i = 0; i < column; i++) {

			// Truncated by integer division: weights {1, 2} with width 300 give 100 and 200, while
			// {1, 1, 1} with width 100 give 33 each.
			int wid = (weight[i] * width / sum);
			System.out.println("<<<wid=" + wid);
			if (subcolumn[i] == 0) {
				// Plain cells get width 0 and take their space from the weight alone; the computed
				// wid is used only for sub-columns.
				View v = addImageView(weight[i], 0, height);
				tableRow.addView(v);
			} else {
				ViewGroup vGroup = addSubImageView(weight[i], wid, height);
				// A sub-column is always two stacked rows of one cell, each half the height (300
				// gives 150), and their subcolumn entries of {0} ask for plain cells.
				int row = 2;
				ArrayList<int[]> subcolum = new ArrayList<int[]>();
				subcolum.add(new int[] { 0 });
				subcolum.add(new int[] { 0 });
				// Cells of the nested table are registered in the maps and click handler of the
				// row object MainActivity returns, not necessarily this one.
				CollageRowNew coRow = MainActivity
						.getSelfieColageRow(context);
				ViewGroup v1 = ViewSelfieFactory.SelfieaddNewView(coRow,
						context, row, new int[] { 1, 1 }, new String[] { "1",
								"1" }, subcolum, height / row, wid, false);
				vGroup.addView(v1);
				tableRow.addView(vGroup);
			}
		}
		return tableRow;
	}

	/**
	 * Child order sets drawing order, so both buttons sit above the image: the cross at top-right,
	 * starting hidden, and the add button centred.
	 */
	private View addImageView(float weight, int wid, int height) {

		TableRow.LayoutParams params2 = new TableRow.LayoutParams(wid, height,
				weight);

		params2.leftMargin = BORDER_SIZE;
		params2.rightMargin = BORDER_SIZE;

		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.frameLayout = new FrameLayout(context);
		viewHolder.frameLayout.setLayoutParams(params2);
		viewHolder.imageViewSelfie = new PhotoView(context);
		viewHolder.imageViewSelfie.setId(selfiedroplist.size());
		// The holder rides on the PhotoView's tag so the cross button, which only holds the
		// PhotoView, can reach this cell's add button.
		viewHolder.imageViewSelfie.setTag(viewHolder);
		viewHolder.imageViewSelfie.setScaleType(ImageView.ScaleType.CENTER_CROP);
		viewHolder.imageViewSelfie.setBackgroundColor(Color
				.parseColor("#F32651"));
		viewHolder.imageViewSelfie.setId(selfiedroplist.size());
		final Drawable d = context.getResources().getDrawable(
				R.drawable.transp);

		viewHolder.imageViewSelfie.setImageDrawable(d);

		selfiedroplist
				.put(viewHolder.imageViewSelfie.getId(), viewHolder.imageViewSelfie);
		viewHolder.frameLayout.addView(viewHolder.imageViewSelfie);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT
						| Gravity.TOP);
		viewHolder.imButton = new ImageButton(context);

		viewHolder.imButton.setLayoutParams(lp);
		viewHolder.imButton.setImageResource(R.drawable.cross);
		viewHolder.imButton.setBackgroundResource(0);
		viewHolder.imButton.setTag(viewHolder.imageViewSelfie);
		viewHolder.imButton.setVisibility(View.GONE);
		viewHolder.imButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clearing a cell hides the cross, drops its image entry, restores the shared
				// placeholder and shows the add button again; any exception is only printed.
				try {
					ImageView cell = ((ImageView) v.getTag());
					v.setVisibility(View.GONE);
					int i = cell.getId();
					imagelist.put(cell.getId(), null);
					imagelist.remove(Integer.valueOf(i));
					cell.setImageDrawable(d);
					ViewHolder vholder = (ViewHolder) cell.getTag();
					vholder.add_button.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		int x = (int) getScaledValue(38.0f);
		int y = (int) getScaledValue(91.0f);

		// to add cross button in selfie card collage
		viewHolder.frameLayout.addView(viewHolder.imButton);

		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(x, y,
				Gravity.CENTER);
		viewHolder.add_button = new ImageButton(context);
		viewHolder.add_button.setLayoutParams(lp1);
		viewHolder.add_button.setImageResource(R.drawable.image_selector);
		viewHolder.add_button.setBackgroundResource(R.color.app_pink);
		viewHolder.add_button.setTag(viewHolder.imageViewSelfie);
		// The button passed on carries the cell's PhotoView as its tag, so the receiver knows
		// which cell to fill.
		viewHolder.add_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (myClick != null) {
					myClick.Pickclick(v);
				}

			}
		});
		viewHolder.frameLayout.addView(viewHolder.add_button);
		return viewHolder.frameLayout;
	}

	private float getScaledValue(float value) {

		float density = context.getResources().getDisplayMetrics().density;
		System.out.println("density is = " + density);

		return value * density;
	}

	/**
	 * add sub column view if we add sub column then this table layout will be
	 * added to one view so here we add table layout in inner view
	 * 
	 * @return return view
	 */
	private ViewGroup addSubImageView(float weight, int wid, int height) {
		TableRow.LayoutParams params2 = new TableRow.LayoutParams(wid, height,
				weight);
		params2.gravity = Gravity.CENTER;

		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.setBackgroundColor(Color.GRAY);
		frameLayout.setLayoutParams(params2);
		return frameLayout;
	}

	@Override
	public float getMinZoomScale() {
		return mMinZoomScale;
	}

	/**
	 * The context must be a MainActivity because the display width is read through that cast; both
	 * orientation branches compute the same values.
	 */
	@Override
	public void resetImage(ImageView iv, Drawable draw) {
		// get activity rotation
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int rotation = display.getRotation();
		int activityMode = rotation == Surface.ROTATION_0
				|| rotation == Surface.ROTATION_180 ? Configuration.ORIENTATION_PORTRAIT
				: Configuration.ORIENTATION_LANDSCAPE;

		float scalex = 1f, scaley = 1f;

		// The (1, 1) translate comes first, so the scale that follows multiplies it too.
		matrix = new Matrix();
		matrix.setTranslate(1f, 1f);

		// Example: a 540 × 400 drawable on a 1080-wide display in a 600-high view gives scales 2.0
		// and 1.5, and 2.0 becomes the minimum zoom.
		if (activityMode == Configuration.ORIENTATION_PORTRAIT) {

			// portrait mode: scale width to fit device width
			scalex =((float) ((MainActivity) context)
					.getWindowManager().getDefaultDisplay().getWidth()) / draw
					.getIntrinsicWidth();
			scaley=((float) iv.getHeight()) / draw.getIntrinsicHeight();
			mMinZoomScale = scalex;
			System.out.println("<<<scale="+scalex+" and "+scaley);
			matrix.postScale(scalex, scaley);

			iv.setImageMatrix(matrix);
		} else if (activityMode == Configuration.ORIENTATION_LANDSCAPE) {

			scalex =((float) ((MainActivity) context)
					.getWindowManager().getDefaultDisplay().getWidth()) / draw
					.getIntrinsicWidth();
			scaley=((float) iv.getHeight()) / draw.getIntrinsicHeight();
			mMinZoomScale = scalex;
			System.out.println("<<<scale="+scalex+" and "+scaley);
			matrix.postScale(scalex, scaley);

			iv.setImageMatrix(matrix);
		}
		
		// With the scaled width equal to the display width, transx is 0 (1080 / 2 − 540 × 2.0 /
		// 2), so the (1, 1) offset, scaled to (2, 1.5), ends at (0, 1.5) after the 2 px left
		// shift.
		float transx = ((float) ((MainActivity) context).getWindowManager()
				.getDefaultDisplay().getWidth()) / 2.f
				- (float) draw.getIntrinsicWidth() * scalex / 2.f;
		float transy =0;
		System.out.println("<<<transX="+transx);
		matrix.postTranslate(transx-2, transy);

		iv.setImageMatrix(matrix);
	}
	
	public static class ViewHolder {
		public PhotoView imageViewSelfie;
		public FrameLayout frameLayout;
		public ImageButton add_button;
		public ImageButton imButton;
	}
	
	public void setMyClick(MyClick myClick) {
		this.myClick = myClick;
	}
}
