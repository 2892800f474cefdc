/*
 * Callback through which the layout popup reports the tapped thumbnail's position.
 */
package com.example.collageapp.popup;

public interface LayoutClickListener {
	public void onLayoutClicked(int pos);
}
