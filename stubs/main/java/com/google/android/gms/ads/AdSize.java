/*
 * Stand-in for the Google Mobile Ads banner size (com.google.android.gms.ads.AdSize): the one
 * size that the project asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * Holds no width or height here, unlike the real BANNER, which is 320x50 dp.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
