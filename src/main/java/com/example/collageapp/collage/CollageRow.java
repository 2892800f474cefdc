/*
 * Builds the rows of a collage grid as TableRows and handles fitting images placed in them.
 * addRows divides a row among its cells by weight, creating either a photo cell through
 * addImageView or a plain gray frame through addSubImageView. Each photo cell is registered in
 * selfiedroplist under a sequential id. Its add button forwards clicks to the MyClick given to
 * setMyClick, and its remove button drops the cell's entry from imagelist and shows the add button
 * again. resetImage rebuilds the image matrix to fit a drawable to the display width and stores
 * that scale for getMinZoomScale.
 */
package com.example.collageapp.collage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.app.pcollage.R;
import com.example.collageapp.collage.myclickinterface.MyClick;
import com.example.collageapp.collage.uitouch.TouchActivity;

import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class CollageRow extends TouchActivity {

	public static final int BORDER_SIZE = 8;
	/**
	 * Starts at 1 and is overwritten by each resetImage call.
	 */
	private float mMinZoomScale = 1f;

    /**
     * Keyed by PhotoView id, which addImageView sets to the map size before inserting, so keys run
     * 0, 1, 2 in creation order.
     */
    public  Map<Integer, ImageView> selfiedroplist = new HashMap<Integer, ImageView>();
    public Map<Integer, Drawable> imagelist =new HashMap<Integer, Drawable>();
    int cellID;
    MyClick myClick;

	private Context context;

	public CollageRow(Context context) {

		super(context, 1, 1);
		this.context = context;

	}

	public static class ViewHolder {
		public FrameLayout frameLayout;
		public Button add_button;
		public ImageButton imButton;
		public PhotoView imageViewSelfie;
	}

	public View createRow(int no_of_column, int[] weight, int[] subcolumn,
			int height, int width) {


		return addRows(no_of_column, weight, subcolumn, height, width);

	}

    private View addRows(int column, int weight[],
                         int[] subcolumn, int height, int width) {
        TableRow tableRow = new TableRow(context);
        // The weight sum becomes both the row's layout weight and the divisor for cell widths.
        int sum = 0;
        for (int i = 0; i < weight.length; i++) {
            sum = sum + weight[i];
        }

        float row_weight = 1.0f * sum;

        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT, row_weight);

        params.gravity = Gravity.CENTER;
        tableRow.setLayoutParams(params);
        tableRow.setMinimumWidth(width);

        int wid =0;
        // column must not exceed weight.length or subcolumn.length, or the indexing below throws
        // ArrayIndexOutOfBoundsException.
        for(int i=0;i<column;i++)
        {
            // Integer share of the row width, e.g. weights {2,1} and width 900 give sum 3 and
            // widths 600 and 300; all-zero weights make this throw ArithmeticException.
            wid = (weight[i]*width)/sum;
            System.out.println("<<<wid="+wid);
            if(subcolumn[i] == 0){
                // width 0 lets the cell size itself by its weight
                View v = addImageView(weight[i],0,height);
                tableRow.addView(v);

            }
            else{

                ViewGroup vGroup = addSubImageView(weight[i],wid,height);
                tableRow.addView(vGroup);
            }

        }

        return tableRow;

    }

	/**
	 * Converts density-independent units to pixels, e.g. 38 at density 2.0 gives 76.
	 */
	private float getScaledValue(float val) {

		final float scale = context.getResources().getDisplayMetrics().density;

		System.out.println("density is = " + scale);
		return val * scale;
	}

	private View addImageView(float weight, int wid, int height) {

		TableRow.LayoutParams params2 = new TableRow.LayoutParams(wid,
				height,weight);
		params2.leftMargin = CollageRow.BORDER_SIZE;
		params2.rightMargin = CollageRow.BORDER_SIZE;

		params2.gravity = Gravity.CENTER;
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.frameLayout = new FrameLayout(context);
		viewHolder.frameLayout.setPadding(0, 30, 30, 0);
		viewHolder.frameLayout.setLayoutParams(params2);

		viewHolder.imageViewSelfie = new PhotoView(context);

		// The id is taken before the put below, so the new cell gets the next unused key.
		viewHolder.imageViewSelfie.setId(selfiedroplist.size());
		viewHolder.imageViewSelfie.setPadding(1, 0, 0, 1);
		viewHolder.imageViewSelfie.setTag(viewHolder);
		viewHolder.imageViewSelfie.setScaleType(ImageView.ScaleType.CENTER_CROP);
		viewHolder.imageViewSelfie.setBackgroundColor(Color
				.parseColor("#F32651"));
		viewHolder.imageViewSelfie.setAdjustViewBounds(false);

		viewHolder.imageViewSelfie.setId(selfiedroplist.size());
		selfiedroplist.put(viewHolder.imageViewSelfie.getId(),
				viewHolder.imageViewSelfie);
		viewHolder.frameLayout.addView(viewHolder.imageViewSelfie);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP
						| Gravity.RIGHT);

		// Top margin is one fifth of the cell height, e.g. 100 for a height of 500.
		lp.setMargins(0, height / 5, -10, 0);

		viewHolder.imButton = new ImageButton(context);
		viewHolder.imButton.setLayoutParams(lp);

		viewHolder.imButton.setImageResource(R.drawable.cross);
		viewHolder.imButton.setBackgroundResource(0);
		// The remove button's tag is the PhotoView and the PhotoView's tag is this holder, so the
		// click handler can reach the add button from the button it receives.
		viewHolder.imButton.setTag(viewHolder.imageViewSelfie);
		// Hidden when the cell is created; the handler below hides it again after a removal.
		viewHolder.imButton.setVisibility(View.GONE);

		viewHolder.imButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageView cell = (ImageView) v.getTag();

				v.setVisibility(View.GONE);
				int i = cell.getId();
				System.out.println("here is the id " + i);
                // Drops the cell's entry from imagelist by id, and the add button is shown again
                // so the cell can be refilled.
                imagelist.put(cell.getId(), null);
                imagelist.remove(i);
				ViewHolder viewHolder = (ViewHolder) cell.getTag();
				viewHolder.add_button.setVisibility(View.VISIBLE);

			}

		});

		int x = (int) getScaledValue(38);
		int y = (int) getScaledValue(91);
		viewHolder.frameLayout.addView(viewHolder.imButton);
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(x, y,
				Gravity.CENTER);
		viewHolder.add_button = new Button(context);
		viewHolder.add_button.setLayoutParams(lp1);
		viewHolder.add_button.setBackgroundResource(R.color.app_pink);
		// The tag carries the PhotoView, so the view passed to Pickclick leads back to this cell.
		viewHolder.add_button.setTag(viewHolder.imageViewSelfie);


		viewHolder.add_button
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
                        // With no MyClick registered, the tap does nothing.
                        if (myClick!=null){myClick.Pickclick(v);}

					}
				});
		// Runs after add_button is created because the new holder is already in selfiedroplist and
		// get(i) over keys 0..size-1 reaches it; before that point its add_button would be null.
		// Every pass also sets the new cell's background to image_selector, replacing the app_pink
		// set above.
		for (int i = 0; i < selfiedroplist.size(); i++) {
            ViewHolder hol = (ViewHolder) selfiedroplist.get(i).getTag();
			hol.add_button.setTextSize(12);
            viewHolder.add_button.setBackgroundResource(R.drawable.image_selector);

            hol.add_button.setVisibility(View.VISIBLE);
		}
		viewHolder.frameLayout.addView(viewHolder.add_button);
		return viewHolder.frameLayout;
	}
	
	/**
	 * Creates an empty gray frame with the computed width and weight, holding no image or buttons.
	 */
	private ViewGroup addSubImageView(float weight, int wid, int height) {

		TableRow.LayoutParams params2 = new TableRow.LayoutParams(wid,
				height,weight);

		params2.gravity = Gravity.CENTER;

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.GRAY);
        frameLayout.setLayoutParams(params2);

		return frameLayout;
	}

	@SuppressWarnings("deprecation")
	@Override
	public float getMinZoomScale() {
		// Returns 1 until resetImage has run.
		return mMinZoomScale;

	}

	@SuppressWarnings("deprecation")
	@Override
	public void resetImage(ImageView iv, Drawable draw) {
		// Rotation 0 or 180 counts as portrait, but both branches compute the same scales.
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int rotation = display.getRotation();
		boolean mIsLandscape;
		if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
			mIsLandscape = false;
		else
			mIsLandscape = true;
		matrix = new Matrix();
		matrix.setTranslate(1f, 1f);
		float scale = 1;
		if (mIsLandscape == false) {
			// The horizontal scale fits the drawable to the display width, e.g. display 1080 and
			// intrinsic width 540 give 2, and the vertical scale fits it to the view height; the
			// context must be an Activity or this cast throws ClassCastException.
			scale = (float) ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth()
					/ (float) draw.getIntrinsicWidth();
			float scaley = (float) iv.getHeight()
					/ (float) draw.getIntrinsicHeight();
			mMinZoomScale = scale;
			System.out.println("<<<scale=" + scale + " and " + scaley);
			matrix.postScale(scale, scaley);
			iv.setImageMatrix(matrix);

		} else if (mIsLandscape == true) {

			scale = (float) ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth()
					/ (float) draw.getIntrinsicWidth();
			float scaley = (float) iv.getHeight()
					/ (float) draw.getIntrinsicHeight();
			mMinZoomScale = scale;
			System.out.println("<<<scale=" + scale + " and " + scaley);
			matrix.postScale(scale, scaley);
			iv.setImageMatrix(matrix);

		}

		// Centers the scaled width on the display; since scale is display width over intrinsic
		// width, the scaled width equals the display width and dx comes out 0, e.g. 540 - 540.
		float dx = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth()
				/ 2.0f - (draw.getIntrinsicWidth()*scale/ 2.0f);

		float dy = 0;

		System.out.println("<<<transX=" + dx);
		// Also shifts the image 2 pixels to the left.
		matrix.postTranslate(dx - 2, dy);
		iv.setImageMatrix(matrix);
	}

    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }
}
