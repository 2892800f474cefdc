/*
 * Draws a bitmap centred on its stored position, then rotated and scaled. load must run before
 * draw, and draw does nothing after unload.
 */
package com.example.collageapp.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.example.collageapp.view.MultiTouchController.PositionAndScale;

/**
 * A bitmap on the sticker canvas.
 */
public class ImageEntityBitmap extends MultiTouchEntity {

	/** Smallest side in pixels that a sticker may be scaled to, so that it stays visible. */
	private static final float MIN_SIDE = 20f;

	private final Bitmap bitmap;
	private final Resources res;
	private BitmapDrawable drawable;

	public ImageEntityBitmap(Bitmap bitmap, Resources res) {
		this.bitmap = bitmap;
		this.res = res;
	}

	@Override
	public void load(Context context, float x, float y) {
		drawable = new BitmapDrawable(res, bitmap);
		// The size is taken from the bitmap at load time, and the centre from the load point.
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		centerX = x;
		centerY = y;
	}

	@Override
	public void unload() {
		drawable = null;
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawable == null) {
			return;
		}
		canvas.save();
		canvas.translate(centerX, centerY);
		// angle is stored in radians and turned into degrees for Canvas.rotate.
		canvas.rotate((float) Math.toDegrees(angle));
		canvas.scale(scaleX, scaleY);
		// The bounds are centred on the origin, and width - width / 2 covers odd sizes: a width of
		// 51 spans -25 to 26.
		drawable.setBounds(-width / 2, -height / 2, width - width / 2, height - height / 2);
		drawable.draw(canvas);
		canvas.restore();
	}

	/**
	 * Takes the new centre, scale and angle, unless they would shrink the image out of sight. Says
	 * whether it took them.
	 */
	public boolean setPos(PositionAndScale pos) {
		// E.g. a 100-pixel-wide image at scale 0.15 would be 15 pixels, under 20, so the move is
		// refused and the old state is kept.
		if (width * pos.getScaleX() < MIN_SIDE || height * pos.getScaleY() < MIN_SIDE) {
			return false;
		}
		centerX = pos.getXOff();
		centerY = pos.getYOff();
		scaleX = pos.getScaleX();
		scaleY = pos.getScaleY();
		angle = pos.getAngle();
		return true;
	}
}
