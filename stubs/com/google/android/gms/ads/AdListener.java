// Stand-in for the ad callbacks of the Google Mobile Ads SDK; the stand-in ads never call them.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
