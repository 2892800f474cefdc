/*
 * Callback through which the background popup reports the tapped thumbnail's position.
 */
package com.example.collageapp.popup;

public interface BGClickListener {
	public void onBGClicked(int pos);
}
