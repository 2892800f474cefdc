/*
 * Contract for fitting a drawable into an ImageView and reporting the smallest zoom allowed.
 */
package com.example.collageapp.collage.uitouch;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface Custom {
    public void resetImage(ImageView iv,Drawable draw);
    public float getMinZoomScale();
}
