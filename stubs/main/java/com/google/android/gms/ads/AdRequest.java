/*
 * Stand-in for the Google Mobile Ads request (com.google.android.gms.ads.AdRequest). No ad is
 * ever served here, so the test devices that the project names change nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	private AdRequest() {
	}

	public static final class Builder {

		/**
		 * The ID is dropped here, while the real Builder records it as a test device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
