/*
 * Main menu screen: on creation it loads a banner ad and an interstitial, sends menu taps to the
 * video list, more or rate screens, and asks for confirmation before quitting.
 */
package com.alvevia.geometrydashhack;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GuidActivity extends Base {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guid_layout);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		loadInters();
	}

	/**
	 * Maps the three menu view ids to their target activities and starts the chosen one.
	 */
	public void onclick(View v) {
		Intent intent = null;

		switch (v.getId()) {
		case R.id.menu1:
			intent = new Intent(this, VideosList.class);
			break;
		case R.id.menu2:
			intent = new Intent(this, MoreView.class);
			break;
		case R.id.menu3:
			intent = new Intent(this, RateView.class);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Another interstitial is requested on every back press, so an ad may appear over the quit
		// dialog once it loads.
		loadInters();
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.arrow)
				.setTitle(getString(R.string.quit))
				.setMessage(getString(R.string.exit))
				.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).setNegativeButton(getString(R.string.no), null)
				.show();
	}
}
