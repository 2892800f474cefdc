/*
 * Keeps where an object sits on a multi-touch canvas, as a centre, a separate x and y scale and an
 * angle in radians applied to an unscaled width and height, and tests points against that
 * placement. Subclasses supply loading, unloading and drawing. containsPoint turns the touch point
 * by the negative angle into the object's own axes, then compares it with half the scaled size on
 * each axis.
 */
package com.example.collageapp.view;

import android.content.Context;
import android.graphics.Canvas;

/**
 * An object on a multi-touch canvas: its centre, its x and y scale, its angle in radians, and its
 * unscaled width and height.
 */
public abstract class MultiTouchEntity {

	protected float centerX, centerY;
	protected float scaleX = 1f, scaleY = 1f;
	protected float angle;
	protected int width, height;

	/** Readies the object for drawing with its centre at (x, y). */
	public abstract void load(Context context, float x, float y);

	public abstract void unload();

	public abstract void draw(Canvas canvas);

	/** Whether (x, y) lies on the object, turned and scaled as it is drawn. */
	public boolean containsPoint(float x, float y) {
		double dx = x - centerX, dy = y - centerY;
		// Example: centre (0, 0), width 100, scaleX 2, angle π/2. The point (90, 0) maps to localX
		// 0 and localY −90, so it is measured against half the scaled height, not the width.
		double cos = Math.cos(-angle), sin = Math.sin(-angle);
		double localX = dx * cos - dy * sin;
		double localY = dx * sin + dy * cos;
		// The test uses <=, so a point exactly on an edge counts as inside; a zero width or scale
		// leaves only the centre line.
		return Math.abs(localX) <= width * scaleX / 2 && Math.abs(localY) <= height * scaleY / 2;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getAngle() {
		return angle;
	}

	public int getWidth() {
		return width;
	}
}
