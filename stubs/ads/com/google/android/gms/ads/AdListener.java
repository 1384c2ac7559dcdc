// Stand-in for the ads SDK's AdListener: no ad service is reached; AdView and InterstitialAd call it.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
