/*
 * Callback that receives the add-button view, tagged with its cell's PhotoView.
 */
package com.example.collageapp.collage.myclickinterface;

import android.view.View;

public interface MyClick {
	public void Pickclick(View v);
}
