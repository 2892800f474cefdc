/*
 * Callback through which the sticker popup reports the tapped sticker's position.
 */
package com.example.collageapp.popup;

public interface StickerClickListener {
	public void onStickerClick(int pos);
}
