/*
 * Settings screen for the clock wallpaper. onCreate wires rows that open the background and clock
 * pickers, a 12/24-hour dialog, a colour picker and a gallery image chooser. It reads the shared
 * Glob selections to fill the background and clock previews. Choices are persisted through one
 * SharedPreferences editor, which SettingsColorListener also writes through. A gallery pick comes
 * back through onActivityResult, which updates Glob and the previews. The set-wallpaper button
 * shows an interstitial ad when one is ready and opens the live wallpaper preview when it closes;
 * otherwise it opens the preview at once.
 */
package com.prinovik.indiaclocklivewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Settings2 extends AppCompatActivity implements
		OnCheckedChangeListener {

	/**
	 * prefs is the app-private file named after the package; editor is created once in onCreate
	 * and also used by SettingsColorListener.
	 */
	SharedPreferences prefs;
	Button setWallpaperButton;
	LinearLayout selectBgLayout;
	LinearLayout clockLayout;
	LinearLayout selectClockLayout;
	LinearLayout colorLayout;
	RadioButton twentyFourHourButton;
	RadioButton twelveHourButton;
	RadioGroup formatGroup;
	View checkedButton;
	Editor editor;
	Dialog formatDialog;
	/**
	 * checkedId, checkedButton and checkedIndex record which format button was selected when the
	 * dialog last opened.
	 */
	int checkedId;
	int checkedIndex;
	/**
	 * Starting colour passed to the picker; holds 0 unless assigned.
	 */
	int currentColor;

	private AdView mAdView;

	private InterstitialAd mInterstitialAd;
	int screenWidth;

	ImageView selectedBgView;

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and finishes the activities
	 * above it, then this screen also finishes.
	 */
	@Override
	public void onBackPressed() {

		Intent in = new Intent(getApplicationContext(), MainActivity.class);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
		finish();

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int buttonId) {
		switch (buttonId) {
		case R.id.rb1:
			editor.putBoolean("Hour", true);
			editor.commit();
			break;
		case R.id.rb2:
			editor.putBoolean("Hour", false);
			editor.commit();
			break;
		default:
			break;
		}
		formatDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.app_name);
		TextView titleView = toolbar.findViewById(R.id.toolbar_title);
		titleView.setTypeface(Typeface.createFromAsset(getAssets(),
				Helper.FontStylsh));
		setSupportActionBar(toolbar);
		// The default title is cleared so that only the custom toolbar title view, with its asset
		// font, shows.
		getSupportActionBar().setTitle(null);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// An exception anywhere in this block skips the rest of the view setup, but the ad setup
		// after the catch still runs.
		try {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			// The pixel width is kept so the format dialog can be stretched to the full screen
			// width.
			screenWidth = displaymetrics.widthPixels;
			colorLayout = findViewById(R.id.colorLayout);
			clockLayout = findViewById(R.id.clockLayout);
			prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
			editor = prefs.edit();
			setWallpaperButton = findViewById(R.id.btn);

			selectBgLayout = findViewById(R.id.selectbg);
			selectBgLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(Settings2.this,
							Frame_Gridview_Activity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
				}
			});
			selectClockLayout = findViewById(R.id.selectclock);
			selectClockLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(Settings2.this, Selectclock.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
				}
			});

			// Setting the wallpaper always goes through showInterstitial, which decides whether an
			// ad comes first.
			setWallpaperButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showInterstitial();
				}
			});
			colorLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showColorDialog();
				}

			});
			clockLayout.setOnClickListener(new OnClickListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {

					// A new dialog is built on each click and stored in formatDialog, which is the
					// one onCheckedChanged dismisses.
					formatDialog = new Dialog(Settings2.this);
					formatDialog.setTitle("Select Your Format");
					formatDialog.setCanceledOnTouchOutside(true);
					formatDialog.setContentView(R.layout.touch);

					LayoutParams lParams = new LayoutParams();
					// Copying the current window attributes first means only the width and height
					// change.
					lParams.copyFrom(formatDialog.getWindow().getAttributes());
					lParams.width = screenWidth;
					lParams.height = LayoutParams.WRAP_CONTENT;
					formatDialog.getWindow().setAttributes(lParams);
					formatDialog.show();

					formatGroup = formatDialog
							.findViewById(R.id.rg);
					twelveHourButton = formatDialog
							.findViewById(R.id.rb1);
					twentyFourHourButton = formatDialog
							.findViewById(R.id.rb2);
					// With no stored value the 12-hour format (rb1) counts as selected.
					boolean isTwelveHour = prefs.getBoolean("Hour", true);
					if (isTwelveHour) {
						formatGroup.check(R.id.rb1);
					} else {
						formatGroup.check(R.id.rb2);
					}
					// The listener is attached after the initial check(), so pre-selecting the
					// saved format neither writes prefs nor dismisses the dialog.
					formatGroup.setOnCheckedChangeListener(Settings2.this);

					checkedId = formatGroup.getCheckedRadioButtonId();
					checkedButton = formatGroup.findViewById(checkedId);
					// For example, if rb1 is the group's first child and is checked, checkedIndex
					// is 0.
					checkedIndex = formatGroup.indexOfChild(checkedButton);
				}
			});

			View galleryView = findViewById(R.id.gallery);
			galleryView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);

					try {
						// Request code 100 is the value onActivityResult matches to recognise a
						// gallery pick.
						startActivityForResult(Intent.createChooser(intent,
								"Select Picture"), 100);
					} catch (ActivityNotFoundException e) {

						Toast.makeText(getApplicationContext(),
								"no gallery", Toast.LENGTH_SHORT).show();
					}

				}
			});

			selectedBgView = findViewById(R.id.selectedbg);
			galleryPreviewView = findViewById(R.id.selectedgallery);
			// This preview shares the static transform in ImageTouchListener with every other
			// instance.
			galleryPreviewView.setOnTouchListener(new ImageTouchListener());
			// A bitmap picked earlier is held in Glob.bmp, so it is shown again when this screen
			// is recreated.
			if (Glob.bmp != null) {
				galleryPreviewView.setImageBitmap(Glob.bmp);
				selectedBgView.setBackgroundResource(R.mipmap.logo_indiaclocklivewallpaper);
			}

			// a preset background puts the logo on the gallery preview, otherwise on the background preview
			ImageView logoView = galleryPreviewView;
			if (Glob.backgroundIndex == 0) {
				selectedBgView.setBackgroundResource(R.drawable.k_1);
			} else if (Glob.backgroundIndex == 1) {
				selectedBgView.setBackgroundResource(R.drawable.k_2);
			} else if (Glob.backgroundIndex == 2) {
				selectedBgView.setBackgroundResource(R.drawable.k_3);
			} else if (Glob.backgroundIndex == 3) {
				selectedBgView.setBackgroundResource(R.drawable.k_4);
			} else if (Glob.backgroundIndex == 4) {
				selectedBgView.setBackgroundResource(R.drawable.k_5);
			} else if (Glob.backgroundIndex == 5) {
				selectedBgView.setBackgroundResource(R.drawable.k_6);
			} else if (Glob.backgroundIndex == 6) {
				selectedBgView.setBackgroundResource(R.drawable.k_7);
			} else if (Glob.backgroundIndex == 7) {
				selectedBgView.setBackgroundResource(R.drawable.k_8);
			} else if (Glob.backgroundIndex == 8) {
				selectedBgView.setBackgroundResource(R.drawable.k_9);
			} else if (Glob.backgroundIndex == 9) {
				selectedBgView.setBackgroundResource(R.drawable.k_10);
			} else if (Glob.backgroundIndex == 10) {
				selectedBgView.setBackgroundResource(R.drawable.k_11);
			} else {
				logoView = selectedBgView;
			}
			logoView.setBackgroundResource(R.mipmap.logo_indiaclocklivewallpaper);

			clockPreviewView = findViewById(R.id.selectedclock);
			// Clock indices 0 to 9 map to c1 to c10, and any other value falls back to c1.
			if (Glob.clockIndex == 0) {
				clockPreviewView.setBackgroundResource(R.drawable.c1);
			} else if (Glob.clockIndex == 1) {
				clockPreviewView.setBackgroundResource(R.drawable.c2);
			} else if (Glob.clockIndex == 2) {
				clockPreviewView.setBackgroundResource(R.drawable.c3);
			} else if (Glob.clockIndex == 3) {
				clockPreviewView.setBackgroundResource(R.drawable.c4);
			} else if (Glob.clockIndex == 4) {
				clockPreviewView.setBackgroundResource(R.drawable.c5);
			} else if (Glob.clockIndex == 5) {
				clockPreviewView.setBackgroundResource(R.drawable.c6);
			} else if (Glob.clockIndex == 6) {
				clockPreviewView.setBackgroundResource(R.drawable.c7);
			} else if (Glob.clockIndex == 7) {
				clockPreviewView.setBackgroundResource(R.drawable.c8);
			} else if (Glob.clockIndex == 8) {
				clockPreviewView.setBackgroundResource(R.drawable.c9);
			} else if (Glob.clockIndex == 9) {
				clockPreviewView.setBackgroundResource(R.drawable.c10);
			} else {
				clockPreviewView.setBackgroundResource(R.drawable.c1);
			}

		} catch (Exception e) {

		}
		// This ad setup runs even if the view setup above threw an exception.
		mAdView = findViewById(R.id.ad_view);
		AdRequest adRequest1 = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest1);
		mAdView.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int i) {

				super.onAdFailedToLoad(i);
			}

			@Override
			public void onAdLoaded() {

				super.onAdLoaded();

				// The banner is made visible only after an ad loads successfully.
				mAdView.setVisibility(View.VISIBLE);

			}

		});
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

		// Closing the interstitial leads straight to the wallpaper preview, so the ad sits between
		// the button press and the preview.
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				openWallpaperPreview();
			}
		});
		// Loading starts here so that an ad may already be ready when the button is pressed.
		loadInterstitial();

	}

	ImageView clockPreviewView;
	ImageView galleryPreviewView;

	/**
	 * Resets every static field in ImageTouchListener to a fresh transform once per activity
	 * instance; it is called from SettingsColorListener.onOk, so only the first confirmed colour
	 * clears pan, zoom and rotation.
	 */
	public void defaultzoomvalues() {

		if (firstRun) {
			ImageTouchListener.NONE = 0;
			ImageTouchListener.DRAG = 1;
			ImageTouchListener.ZOOM = 2;
			ImageTouchListener.oldDist = 1f;
			ImageTouchListener.pointerCoords = null;
			ImageTouchListener.startAngle = 0.0f;
			ImageTouchListener.rotation = 0.0f;
			ImageTouchListener.matrix = new Matrix();
			ImageTouchListener.savedMatrix = new Matrix();
			ImageTouchListener.start = new PointF();
			ImageTouchListener.mid = new PointF();
			firstRun = false;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == android.R.id.home) {
			try {
				onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;

		}

		else if (item.getItemId() == R.id.share_app) {
			// The shared text is two Helper strings joined together, sent to any app that accepts
			// plain text.
			Intent sendIntent = new Intent();
			String shareBody = Helper.share_string
					+ Helper.package_name;
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(sendIntent);

		} else if (item.getItemId() == R.id.moreapp) {

			Uri uri = Uri.parse(Helper.account_string);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						" unable to find market app", Toast.LENGTH_LONG).show();
			}

		} else if (item.getItemId() == R.id.rate_us) {

			Uri uri = Uri.parse(Helper.package_name);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						" unable to find market app", Toast.LENGTH_LONG).show();
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Per-instance guard for defaultzoomvalues; each new activity starts with it set to true.
	 */
	Boolean firstRun = true;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 100 is handled; a cancelled pick leaves Glob and
		// the previews unchanged.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Uri returnUri = data.getData();
				try {
					// If decoding fails, the stack trace is printed and the earlier selection
					// stays in place.
					Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), returnUri);
					Glob.bmp = imageBitmap;
					// 20 lies outside the preset ranges 0 to 10, so onCreate treats it as a
					// gallery background.
					Glob.backgroundIndex = 20;
					galleryPreviewView.setImageBitmap(imageBitmap);
					selectedBgView.setBackgroundResource(R.mipmap.logo_indiaclocklivewallpaper);
					Toast.makeText(getApplicationContext(),
							"Image Selected From Gallery", Toast.LENGTH_SHORT).show();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}
	}

	private void loadInterstitial() {
		// Skips a new request while one is in flight or an ad is already waiting, so requests are
		// not duplicated.
		if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * First asks the system to preview this app's Wallpaper service directly; if starting that
	 * throws, for example when no activity handles the action, it falls back to the general live
	 * wallpaper chooser.
	 */
	private void openWallpaperPreview() {
		try {
			Intent intent = new Intent(
					WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(getApplicationContext(),
							Wallpaper.class));
			startActivity(intent);
		} catch (Exception e) {
			try {
				Intent changeLiveWallpaper = new Intent();
				changeLiveWallpaper
						.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivity(changeLiveWallpaper);
			} catch (Exception event) {

				event.printStackTrace();
			}
		}

	}

	private void showInterstitial() {

		// When no ad is ready, the wallpaper preview opens immediately instead of waiting.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {

			openWallpaperPreview();
		}

	}

	void showColorDialog() {

		// A new picker is built on every call, starting from currentColor and reporting to
		// SettingsColorListener.
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this,
				currentColor, new SettingsColorListener(this));
		colorPickerDialog.show();
	}
}
