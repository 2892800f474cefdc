/*
 * Abstract base for Custom implementations that holds a Matrix for subclasses; its constructor
 * stores none of its arguments.
 */
package com.example.collageapp.collage.uitouch;

import android.content.Context;
import android.graphics.Matrix;

/**
 * Base of the collage row builders, which fit images into their cells through Custom.
 */
public abstract class TouchActivity implements Custom {

	protected Matrix matrix;

	public TouchActivity(Context context, float minScale, float maxScale) {
	}
}
