/*
 * Checks Settings2's outward actions and the more-apps screen they lead to: the set-wallpaper
 * button, the overflow menu, and the back and up keys. Each action is seen as the intent
 * Robolectric recorded, read through next. Tests that call checkActivities(true) make unresolvable
 * intents fail, which exercises the fallback and toast paths.
 */
package com.prinovik.indiaclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	static Intent next(Settings2 settings) {
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void setWallpaperOpensPreviewOfThisWallpaper() {
		Settings2 settings = Robolectric.setupActivity(Settings2.class);
		assertEquals(View.GONE, settings.findViewById(R.id.ad_view).getVisibility());
		settings.findViewById(R.id.btn).performClick();
		Intent preview = next(settings);
		// The first choice is the live wallpaper preview, naming Wallpaper in
		// EXTRA_LIVE_WALLPAPER_COMPONENT.
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		ComponentName wallpaper = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(Wallpaper.class.getName(), wallpaper.getClassName());
	}

	@Test
	public void setWallpaperFallsBackToChooser() {
		// With activity checking on and only the chooser action resolvable, the preview intent
		// fails, and Settings2 must fall back to ACTION_LIVE_WALLPAPER_CHOOSER.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo chooser = new ResolveInfo();
		chooser.activityInfo = new ActivityInfo();
		chooser.activityInfo.packageName = "android";
		chooser.activityInfo.name = "Chooser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
		Settings2 settings = Robolectric.setupActivity(Settings2.class);
		settings.findViewById(R.id.btn).performClick();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, next(settings).getAction());
	}

	@Test
	public void menuSharesAndOpensStorePages() {
		Settings2 settings = Robolectric.setupActivity(Settings2.class);
		shadowOf(settings).clickMenuItem(R.id.share_app);
		Intent share = next(settings);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share text is the prefix joined straight to the store link, and only the prefix's
		// own trailing space separates them.
		assertEquals(Helper.share_string + Helper.package_name, share.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(settings).clickMenuItem(R.id.moreapp);
		assertEquals(Helper.account_string, next(settings).getDataString());
		shadowOf(settings).clickMenuItem(R.id.rate_us);
		Intent rate = next(settings);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Helper.package_name, rate.getDataString());
	}

	@Test
	public void noMarketAppShowsToast() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Settings2 settings = Robolectric.setupActivity(Settings2.class);
		shadowOf(settings).clickMenuItem(R.id.rate_us);
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAndUpOpenMoreAppsScreen() {
		// Runs once for the back key and once for the toolbar up item. Both must open MainActivity
		// with CLEAR_TOP and finish Settings2.
		for (boolean up : new boolean[] { false, true }) {
			Settings2 settings = Robolectric.setupActivity(Settings2.class);
			if (up) {
				shadowOf(settings).clickMenuItem(android.R.id.home);
			} else {
				settings.onBackPressed();
			}
			Intent main = next(settings);
			assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
			assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			assertTrue(settings.isFinishing());
		}
	}

	@Test
	public void moreAppsScreenLoadsAndItsButtonsWork() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		int width = main.getResources().getDisplayMetrics().widthPixels;
		int height = main.getResources().getDisplayMetrics().heightPixels;
		// On start only the progress bar is visible, and the grid, error text, retry and more
		// button are all hidden.
		assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar1).getVisibility());
		for (int id : new int[] { R.id.gridView1, R.id.net_error, R.id.retry, R.id.more }) {
			assertEquals(View.GONE, main.findViewById(id).getVisibility());
		}
		ViewGroup.LayoutParams more = main.findViewById(R.id.more).getLayoutParams();
		// The sizes follow the display. On a 480-pixel-wide screen, for example, the more button
		// is 80 by 80 and retry is 240 - 60 = 180 wide, a twelfth of the screen height tall.
		assertEquals(width / 6, more.width);
		assertEquals(width / 6, more.height);
		ViewGroup.LayoutParams retry = main.findViewById(R.id.retry).getLayoutParams();
		assertEquals(width / 2 - width / 8, retry.width);
		assertEquals(height / 12, retry.height);

		main.findViewById(R.id.net_error).setVisibility(View.VISIBLE);
		main.findViewById(R.id.retry).setVisibility(View.VISIBLE);
		// Retry hides the error text and itself, here after both were made visible by hand.
		main.findViewById(R.id.retry).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.net_error).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.retry).getVisibility());

		main.findViewById(R.id.more).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Helper.account_string, store.getDataString());
	}
}
