/*
 * Copies each event into PointInfo. A down asks the canvas for the object under the finger, and
 * anchor then records that object's state along with the finger midpoint, span and angle. Each
 * move computes a new state from that record and the current fingers and hands it to the canvas,
 * so the object follows the fingers without drifting. A change in the finger count re-anchors, so
 * adding or lifting a finger makes nothing jump. A lift or a cancel clears the selection and tells
 * the canvas with null.
 */
package com.example.collageapp.view;

import android.view.MotionEvent;

/**
 * Turns touch events into moves of the object under the finger: one finger drags it, two fingers
 * also scale it (uniformly, or x and y apart) and rotate it, as the flags that the canvas puts in
 * getPositionAndScale ask. A touch that starts on no object is not consumed.
 */
public class MultiTouchController<T> {

	/** Below this distance in pixels two fingers give no usable scale or angle. */
	private static final float MIN_SPAN = 10f;
	/**
	 * Only the first two fingers are tracked; any further ones are ignored.
	 */
	private static final int MAX_TOUCH_POINTS = 2;

	public interface MultiTouchObjectCanvas<T> {
		/** The object under the first touch point, or null. */
		public T getDraggableObjectAtPoint(PointInfo touchPoint);

		public void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

		/** True when the object took the new position and scale. */
		public boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

		/** Called with the dragged object when a drag starts, and with null when it ends. */
		public void selectObject(T obj, PointInfo touchPoint);

		public boolean pointInObjectGrabArea(PointInfo touchPoint, T obj);
	}

	private final MultiTouchObjectCanvas<T> canvas;
	private final PointInfo points = new PointInfo();
	private final PositionAndScale start = new PositionAndScale();
	private final PositionAndScale moved = new PositionAndScale();
	/**
	 * The object being dragged. It is null outside a gesture, and then every event except a down
	 * goes unconsumed.
	 */
	private T selected;
	// where the fingers were when the current gesture (or its last change of finger count) began
	private int startCount;
	private float startX, startY, startSpanX, startSpanY, startSpan, startAngle;

	public MultiTouchController(MultiTouchObjectCanvas<T> canvas) {
		this.canvas = canvas;
	}

	public boolean onTouchEvent(MotionEvent event) {
		points.set(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			selected = canvas.getDraggableObjectAtPoint(points);
			if (selected == null) {
				return false;
			}
			canvas.selectObject(selected, points);
			anchor();
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			if (selected == null) {
				return false;
			}
			// A finger added or lifted bases the record on the new count.
			anchor();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (selected == null) {
				return false;
			}
			// Re-anchors whenever the count differs from the recorded one, so move never mixes a
			// one-finger baseline with a two-finger one.
			if (points.numPoints != startCount) {
				anchor();
			}
			move();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (selected == null) {
				return false;
			}
			selected = null;
			canvas.selectObject(null, points);
			return true;
		default:
			// Other actions are consumed only during a drag.
			return selected != null;
		}
	}

	private void anchor() {
		// The object's current state becomes the base for later moves, and the flags in it decide
		// what move may change.
		canvas.getPositionAndScale(selected, start);
		startCount = points.numPoints;
		startX = points.midX();
		startY = points.midY();
		// Span and angle are recorded only with two fingers, and one-finger moves never read them.
		if (startCount > 1) {
			startSpanX = points.xs[1] - points.xs[0];
			startSpanY = points.ys[1] - points.ys[0];
			startSpan = (float) Math.hypot(startSpanX, startSpanY);
			startAngle = (float) Math.atan2(startSpanY, startSpanX);
		}
	}

	private void move() {
		// Every value starts from the anchored record, not from the last move, so each move is
		// measured against the anchor.
		float scale = start.scale, scaleX = start.scaleX, scaleY = start.scaleY, angle = start.angle;
		if (startCount > 1) {
			float spanX = points.xs[1] - points.xs[0];
			float spanY = points.ys[1] - points.ys[0];
			if (start.updateScale && startSpan > MIN_SPAN) {
				// E.g. fingers 100 pixels apart at the anchor and 150 apart now give a factor of
				// 1.5, so a scale of 1 becomes 1.5; all three scales follow this factor.
				float factor = (float) Math.hypot(spanX, spanY) / startSpan;
				scale *= factor;
				scaleX *= factor;
				scaleY *= factor;
			}
			// Per-axis scaling replaces scaleX and scaleY with their own span ratios, overriding
			// the uniform factor: an x span going from 80 to 40 halves scaleX. An axis whose
			// starting span is under MIN_SPAN keeps the value computed above.
			if (start.updateScaleXY) {
				if (Math.abs(startSpanX) > MIN_SPAN) {
					scaleX = start.scaleX * Math.abs(spanX) / Math.abs(startSpanX);
				}
				if (Math.abs(startSpanY) > MIN_SPAN) {
					scaleY = start.scaleY * Math.abs(spanY) / Math.abs(startSpanY);
				}
			}
			if (start.updateAngle && startSpan > MIN_SPAN) {
				// Adds the change in angle of the line between the fingers: turning that line from
				// 0 to π/2 rotates the object by 90 degrees.
				angle += (float) Math.atan2(spanY, spanX) - startAngle;
			}
		}
		// The centre moves as far as the midpoint has travelled since the anchor: anchored at 100
		// with the object at 300, a midpoint at 130 places the object at 330.
		moved.set(start.xOff + points.midX() - startX, start.yOff + points.midY() - startY, start.updateScale, scale,
				start.updateScaleXY, scaleX, scaleY, start.updateAngle, angle);
		// The canvas's boolean result is ignored; a refused move leaves the anchored record
		// unchanged for the next one.
		canvas.setPositionAndScale(selected, moved, points);
	}

	/** The fingers on the screen: at most two are followed. */
	public static class PointInfo {
		private int numPoints;
		private final float[] xs = new float[MAX_TOUCH_POINTS];
		private final float[] ys = new float[MAX_TOUCH_POINTS];
		private final float[] pressures = new float[MAX_TOUCH_POINTS];
		private boolean isDown;

		private void set(MotionEvent event) {
			int action = event.getActionMasked();
			// a finger being lifted is still in its event, but no longer counts
			int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
			numPoints = 0;
			// At most MAX_TOUCH_POINTS are stored, so a third finger is ignored. With the lifted
			// finger skipped, the next finger moves down to index 0.
			for (int i = 0; i < event.getPointerCount() && numPoints < MAX_TOUCH_POINTS; i++) {
				if (i != lifted) {
					xs[numPoints] = event.getX(i);
					ys[numPoints] = event.getY(i);
					pressures[numPoints] = event.getPressure(i);
					numPoints++;
				}
			}
			// isDown is false only for the final lift or a cancel.
			isDown = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		}

		/**
		 * Copies every slot, including stale ones beyond numPoints.
		 */
		public void set(PointInfo other) {
			numPoints = other.numPoints;
			System.arraycopy(other.xs, 0, xs, 0, MAX_TOUCH_POINTS);
			System.arraycopy(other.ys, 0, ys, 0, MAX_TOUCH_POINTS);
			System.arraycopy(other.pressures, 0, pressures, 0, MAX_TOUCH_POINTS);
			isDown = other.isDown;
		}

		private float midX() {
			// With one finger, the midpoint is that finger.
			return numPoints > 1 ? (xs[0] + xs[1]) / 2 : xs[0];
		}

		private float midY() {
			return numPoints > 1 ? (ys[0] + ys[1]) / 2 : ys[0];
		}

		/** The first finger's x. */
		public float getX() {
			return xs[0];
		}

		/** The first finger's y. */
		public float getY() {
			return ys[0];
		}

		/**
		 * These return the backing arrays, not copies, and only the first getNumTouchPoints
		 * entries are current.
		 */
		public float[] getXs() {
			return xs;
		}

		public float[] getYs() {
			return ys;
		}

		public float[] getPressures() {
			return pressures;
		}

		public int getNumTouchPoints() {
			return numPoints;
		}

		public boolean isDown() {
			return isDown;
		}
	}

	/** An object's centre, scale and angle (in radians), and which of them a gesture may change. */
	public static class PositionAndScale {
		private float xOff, yOff, scale, scaleX, scaleY, angle;
		private boolean updateScale, updateScaleXY, updateAngle;

		/**
		 * The flags are stored beside the values; move copies them from the anchored record, so
		 * the canvas gets back the same flags it set.
		 */
		public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY, float scaleX,
				float scaleY, boolean updateAngle, float angle) {
			this.xOff = xOff;
			this.yOff = yOff;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}

		public float getXOff() {
			return xOff;
		}

		public float getYOff() {
			return yOff;
		}

		public float getScale() {
			return scale;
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
	}
}
