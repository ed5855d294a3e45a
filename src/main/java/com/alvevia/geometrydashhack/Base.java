/*
 * Lets subclass activities request an interstitial ad that shows itself as soon as it finishes
 * loading.
 */
package com.alvevia.geometrydashhack;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Base extends Activity {

	public String getInterstitialAdUnitId() {
		return getString(R.string.gg3);
	}

	private InterstitialAd interstitial;

	/**
	 * Each call replaces the interstitial field with a new ad object, and the listener shows that
	 * ad when its load completes, so it appears whenever the request returns.
	 */
	public void loadInters() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getInterstitialAdUnitId());

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
		AdRequest request = new AdRequest.Builder().build();
		interstitial.loadAd(request);

	}

}
