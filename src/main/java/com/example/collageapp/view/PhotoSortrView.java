package com.example.collageapp.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.app.pcollage.R;
import com.example.collageapp.view.MultiTouchController.MultiTouchObjectCanvas;
import com.example.collageapp.view.MultiTouchController.PointInfo;
import com.example.collageapp.view.MultiTouchController.PositionAndScale;

import java.util.ArrayList;
import java.util.List;

public class PhotoSortrView extends View implements MultiTouchObjectCanvas<MultiTouchEntity> {
	private View view;

	public interface StickerDelete {
		public void onStickerDelete(ArrayList<MultiTouchEntity> mImages);
	}

	// UI modes
	private static final int UI_MODE_ROTATE = 1;
	private static final int UI_MODE_ANISOTROPIC_SCALE = 2;

	// member variables
	private ArrayList<MultiTouchEntity> mImages = new ArrayList<MultiTouchEntity>();
	private MultiTouchController<MultiTouchEntity> multiTouchController = new MultiTouchController<MultiTouchEntity>(this);
	private PointInfo currTouchPoint = new PointInfo();
	private boolean mShowDebugInfo = true;
	private int mUIMode = UI_MODE_ROTATE;

	private Paint mLinePaintTouchPointCircle = new Paint();

	private StickerDelete stickerDelete;
	MultiTouchEntity select_image;

	// sizes
	private int displayWidth;
	private int displayHeight;
	private int width;
	private int height;
	private static final float SCREEN_MARGIN = 100;

	/**********************
	 * constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public PhotoSortrView(Context context, AttributeSet attrs, int defStyle, List<Bitmap> list, View view) {
		super(context, attrs, defStyle);
		this.view=view;
		init(context, list);
	}

	public PhotoSortrView(Context context, List<Bitmap> list, View view) {
		this(context, null, list, view);
		// The context must implement StickerDelete, or this cast throws ClassCastException.
		setStickerDeleteListener((StickerDelete) context);
	}

	public PhotoSortrView(Context context, AttributeSet attrs, List<Bitmap> list, View view) {
		this(context, attrs, 0, list, view);
	}

	private void init(Context context, List<Bitmap> list) {
		Resources res = context.getResources();

		// build image collection
		System.out.println("getting the size of list " + list.size());
		for (int i = 0; i < list.size(); i++) {
			System.out.println("getting the size inside " + String.valueOf(list.get(i)));
			// Images built here are not positioned until loadImages runs. addImage loads its image
			// at once.
			mImages.add(new ImageEntityBitmap(list.get(i), res));
		}

		mLinePaintTouchPointCircle.setColor(Color.RED);
		mLinePaintTouchPointCircle.setStrokeWidth(5);
		mLinePaintTouchPointCircle.setStyle(Style.STROKE);
		mLinePaintTouchPointCircle.setAntiAlias(true);

		// get sizes
		setBackgroundColor(Color.GRAY);
		DisplayMetrics metrics = res.getDisplayMetrics();
		// Takes the larger metric as width in landscape and the smaller in portrait, whatever
		// order the metrics report.
		displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(metrics.widthPixels,
				metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
		displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(metrics.widthPixels,
				metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
		// Replaces the orientation-based height with a fixed 315 dp, e.g. 945 px at 480 dpi.
		// Random placement uses this value.
		displayHeight = (int) convertDpToPixel(315f, context);
	}

	public void addImage(Bitmap bitmap, Context context) {
		ImageEntityBitmap imageBitmap = new ImageEntityBitmap(bitmap, getResources());
		mImages.add(imageBitmap);
		// Position falls in [margin, size - margin), e.g. width 1080 gives x in [100, 980). Sizes
		// under 200 px make the range run backwards.
		float px = (float) (SCREEN_MARGIN + Math.random() * (displayWidth - 2 * SCREEN_MARGIN));
		float py = (float) (SCREEN_MARGIN + Math.random() * (displayHeight - 2 * SCREEN_MARGIN));
		imageBitmap.load(context, px, py);
		invalidate();
	}

	private void deleteImage(int pos) {
		System.out.println("getting inside the delete");

	}

	/******************************
	 * set background color
	 * 
	 * @param color
	 */
	public void setBackGround(int color) {
		// Clears any image set by setBackGroundImage before the color is applied.
		setBackgroundResource(0);
		setBackgroundColor(color);
	}

	/*****************************************
	 * set background image
	 * 
	 * @param resid
	 */
	public void setBackGroundImage(int resid) {
		setBackgroundResource(resid);
	}

	/**********************************
	 * load images and set their positions
	 */
	public void loadImages(Context context) {
		int n = mImages.size();
		for (int i = 0; i < n; i++) {
			float px = (float) (SCREEN_MARGIN + Math.random() * (displayWidth - 2 * SCREEN_MARGIN));
			float py = (float) (SCREEN_MARGIN + Math.random() * (displayHeight - 2 * SCREEN_MARGIN));
			mImages.get(i).load(context, px, py);
		}
	}

	public void unloadImages() {
		int n = mImages.size();
		for (int i = 0; i < n; i++)
			mImages.get(i).unload();
	}

	// drawing views

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int n = mImages.size();
		for (int i = 0; i < n; i++)
			mImages.get(i).draw(canvas);
		if (mShowDebugInfo) {
			if (select_image != null) {
				drawOverImage(canvas, select_image);
			}
		}
	}

	public void trackballClicked() {
		// Cycles the mode through 0, 1 and 2. The value is read as bit flags: 0 gives uniform
		// scale without rotation, 1 (UI_MODE_ROTATE) adds rotation, and 2
		// (UI_MODE_ANISOTROPIC_SCALE) scales x and y separately without rotation. The value 3 is
		// never reached.
		mUIMode = (mUIMode + 1) % 3;
		invalidate();
	}

	public void unselectedImage() {
		select_image = null;
		invalidate();
	}

	private void drawMultitouchDebugMarks(Canvas canvas) {
		if (currTouchPoint.isDown()) {
			float[] xs = currTouchPoint.getXs();
			float[] ys = currTouchPoint.getYs();
			@SuppressWarnings("deprecation")
			float[] pressures = currTouchPoint.getPressures();
			// Draws at most two touch circles, with radius 50 + pressure*80, e.g. 90 px at
			// pressure 0.5.
			int numPoints = Math.min(currTouchPoint.getNumTouchPoints(), 2);
			for (int i = 0; i < numPoints; i++)
				canvas.drawCircle(xs[i], ys[i], 50 + pressures[i] * 80, mLinePaintTouchPointCircle);
			if (numPoints == 2)
				canvas.drawLine(xs[0], ys[0], xs[1], ys[1], mLinePaintTouchPointCircle);
		}
	}

	// computes the delete button area in the top right corner of the image; nothing is drawn.
	private void drawOverImage(Canvas canvas, MultiTouchEntity mImage) {
		if (mImage != null) {
			float X = mImage.getCenterX();
			float Y = mImage.getCenterY();
			float LX = mImage.getScaleX();
			float x = mImage.getWidth() * LX;

			Rect rect = new Rect((int) (X + x / 2 - 20), (int) (Y - x / 2), (int) (X + x / 2), (int) (Y - x / 2 + 20));
		}
	}

	// UI events

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return multiTouchController.onTouchEvent(event);
	}

	/****************************************************************************
	 * implementation of MultiTouchObjectCanvas interface
	 **/

	/**
	 * get the object to perform mutiTouch(point for delete and rest for
	 * scaling) ::::::::::::MULTI TOUCH INTERFACE:::
	 *****/

	private Bitmap deleteImage = BitmapFactory.decodeResource(getResources(), R.drawable.cross_b);

	@Override
	public MultiTouchEntity getDraggableObjectAtPoint(PointInfo touchPoint) {
		ImageEntityBitmap mImage;
		float px = touchPoint.getX();
		float py = touchPoint.getY();
		System.out.println("ding ding ding : " + px + " y:" + py);

		int n = mImages.size();
		// Walks from the end because later entries are drawn on top, so the topmost image under
		// the finger wins.
		for (int i = n - 1; i >= 0; i--) {

			mImage = (ImageEntityBitmap) mImages.get(i);

			float X = mImage.getCenterX();
			float Y = mImage.getCenterY();
			float LX = mImage.getScaleX();
			float x = mImage.getWidth() * LX;

			// touch in the top right corner deletes the image
			Rect rect = new Rect((int) (X + x / 2 - 40), (int) (Y - x / 2), (int) (X + x / 2), (int) (Y - x / 2 + 40));
			// A corner hit removes the image and returns null, so no drag starts on it.
			if (mImage.containsPoint(px, py) && rect.contains((int) px, (int) py)) {

				System.out.println("getting the photosorter view " + mImages.size());

				mImages.remove(mImage);
				// Needs a listener. The three-argument constructor takes it from the context; the
				// others leave it unset until setStickerDeleteListener is called.
				stickerDelete.onStickerDelete(mImages);
				select_image = null;
				invalidate();
				deleteImage(i);
				return null;
			}

			if (mImage.containsPoint(px, py)) {
				return mImage;
			}
		}
		// A tap on empty space clears the selection.
		select_image = null;
		invalidate();
		return null;
	}

	/**
	 * select an object for dragging. Called whenever an object is found to be
	 * under the point (non-null is returned by getDraggableObjectAtPoint()) and
	 * a drag operation is starting. Called with null when drag op ends.
	 */
	@Override
	public void selectObject(MultiTouchEntity img, PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		if (img != null) {
			// Moving the image to the end draws it last (on top) and makes it the first one
			// hit-tested.
			mImages.remove(img); // move the selected object at the end of
									// the list
			mImages.add(img);
			select_image = img;
		}
		invalidate();
	}

	/*
	 * Get the current position and scale of the selected image. Called whenever
	 * a drag starts or is reset.
	 */
	@Override
	public void getPositionAndScale(MultiTouchEntity img, PositionAndScale objPosAndScaleOut) {
		// Uniform scale starts from the mean of both axes, e.g. scaleX 1.2 and scaleY 0.8 give
		// 1.0. Which of uniform, anisotropic or rotation the controller applies follows the mode
		// bits.
		objPosAndScaleOut.set(img.getCenterX(), img.getCenterY(), (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
				(img.getScaleX() + img.getScaleY()) / 2, (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, img.getScaleX(), img.getScaleY(),
				(mUIMode & UI_MODE_ROTATE) != 0, img.getAngle()); // position,
																	// scale
																	// and
																	// angle
	}

	/**
	 * Set the position and scale of the dragged/stretched image.
	 * 
	 * @param img
	 * @param newImgPosAndScale
	 * @param touchPoint
	 * @return true if the position and scale were set or false if they should
	 *         be rejected. you can control if the img is draggable or
	 *         scalabe..etc as needed..
	 */
	@Override
	public boolean setPositionAndScale(MultiTouchEntity img, PositionAndScale newImgPosAndScale, PointInfo touchPoint) {

		currTouchPoint.set(touchPoint);
		// A rejected position causes no redraw, and the result goes back to the controller.
		boolean ok = ((ImageEntityBitmap) img).setPos(newImgPosAndScale);
		if (ok)
			invalidate();
		return ok;
	}

	/**
	 * Called from trackball handler if an object is currently selected. This
	 * will be followed by calls to getPositionAndScale() and then
	 * setPositionAndScale()
	 */
	@Override
	public boolean pointInObjectGrabArea(PointInfo touchPoint, MultiTouchEntity img) {
		// Always false, so no grab area is ever reported.
		return false;
	}

	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// One dp is one pixel at 160 dpi, so 320 dpi doubles the value.
		return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}

	public void setStickerDeleteListener(StickerDelete stickerDelete) {
		this.stickerDelete = stickerDelete;
	}

}
