/*
 * Callback through which the filter popup reports the tapped thumbnail's position.
 */
package com.example.collageapp.popup;

public interface FilterClickListener {
	public void onFilterClick(int pos);
}
