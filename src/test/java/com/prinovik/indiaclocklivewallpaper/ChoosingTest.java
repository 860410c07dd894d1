/*
 * Drives the pickers end to end under Robolectric. A tap on a Settings2 row opens a grid, and a
 * tap in the grid writes Glob or preferences and reopens Settings2. Each test then checks the
 * preview and what a wallpaper engine builds. Glob is static and outlives each test, so reset runs
 * before every one. The gallery test feeds a registered content stream through the activity result
 * rather than a real image app.
 */
package com.prinovik.indiaclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChoosingTest {

	@Before
	public void reset() {
		Glob.bmp = null;
		Glob.backgroundIndex = 0;
		Glob.bgIndex = 0;
		Glob.clockIndex = 0;
	}

	/** Opens a picker from Settings2's row, taps a picture and gives the Settings2 it returns to. */
	static Settings2 pick(Settings2 settings, int row, Class<? extends Activity> picker, int count,
			int position) {
		// Each step asserts its intent, so a wrong target class fails here and not later as a null
		// view.
		settings.findViewById(row).performClick();
		Intent open = shadowOf(settings).getNextStartedActivity();
		assertEquals(picker.getName(), open.getComponent().getClassName());
		Activity grid = Robolectric.buildActivity(picker, open).setup().get();
		// The grid is the only child of android.R.id.content because Frame_Gridview_Activity
		// passes it straight to setContentView.
		GridView view = (GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(count, view.getAdapter().getCount());
		// performItemClick needs an item view, and getView with a null convertView makes a fresh
		// one. The position is passed as both position and id to reach onItemClick.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		Intent back = shadowOf(grid).getNextStartedActivity();
		assertEquals(Settings2.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		return Robolectric.buildActivity(Settings2.class, back).setup().get();
	}

	static int resourceOf(ImageView view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Robolectric describes each bitmap by how it was made, such as "drawable/k_5 scaled to 100 x
	 * 200", so the assertions match substrings of that text.
	 */
	static String description(Bitmap bitmap) {
		return shadowOf(bitmap).getDescription();
	}

	@Test
	public void presetBackgroundReplacesGalleryImageInPreviewAndWallpaper() {
		Glob.bmp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Glob.backgroundIndex = 20;
		Settings2 settings = Robolectric.setupActivity(Settings2.class);
		// Position 4 of the 11 presets is k_5, because Glob.bg starts at k_1.
		Settings2 again = pick(settings, R.id.selectbg, Frame_Gridview_Activity.class, 11, 4);
		assertEquals(R.drawable.k_5, resourceOf((ImageView) again.findViewById(R.id.selectedbg)));

		Wallpaper wallpaper = Robolectric.setupService(Wallpaper.class);
		Wallpaper.ClockEngine engine = (Wallpaper.ClockEngine) wallpaper.onCreateEngine();
		engine.onSurfaceChanged(null, 0, 100, 200);
		assertTrue(description(engine.wallpaper.background).contains("drawable/k_5 scaled to 100 x 200"));
	}

	@Test
	public void clockFaceReachesPreviewAndEngine() {
		Wallpaper wallpaper = Robolectric.setupService(Wallpaper.class);
		Wallpaper.ClockEngine running = (Wallpaper.ClockEngine) wallpaper.onCreateEngine();
		// The engine exists before the pick and starts on clock1, the face for clockIndex 0.
		assertTrue(description(running.wallpaper.clockFace).contains("drawable/clock1"));

		Settings2 settings = Robolectric.setupActivity(Settings2.class);
		Settings2 again = pick(settings, R.id.selectclock, Selectclock.class, 10, 3);
		assertEquals(R.drawable.c4, resourceOf((ImageView) again.findViewById(R.id.selectedclock)));

		// The engine that was already running picks up the new face, hour hand and second hand
		// once it becomes visible again. An engine created afterwards has them from the start.
		// Position 3 in Selectclock.faces is c4, which the engine shows as clock4, h4 and s4.
		running.onVisibilityChanged(true);
		assertTrue(description(running.wallpaper.clockFace).contains("drawable/clock4"));
		assertTrue(description(running.wallpaper.hourHand).contains("drawable/h4"));
		Wallpaper created = ((Wallpaper.ClockEngine) wallpaper.onCreateEngine()).wallpaper;
		assertTrue(description(created.clockFace).contains("drawable/clock4"));
		assertTrue(description(created.secondHand).contains("drawable/s4"));
	}

	@Test
	public void galleryImageBecomesBackgroundAndCancelChangesNothing() {
		Settings2 settings = Robolectric.setupActivity(Settings2.class);
		settings.findViewById(R.id.gallery).performClick();
		// The gallery row starts a chooser for result with request code 100, and that chooser
		// wraps the GET_CONTENT image intent in EXTRA_INTENT.
		ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(100, request.requestCode);
		Intent content = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
		assertEquals("image/*", content.getType());

		shadowOf(settings).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertNull(Glob.bmp);
		assertEquals(0, Glob.backgroundIndex);

		Uri image = Uri.parse("content://media/external/images/media/7");
		// Registering k_3's raw bytes under a content URI gives the resolver a real image to
		// decode, with no gallery app needed.
		shadowOf(settings.getContentResolver()).registerInputStream(image,
				settings.getResources().openRawResource(R.drawable.k_3));
		shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));
		// A successful result sets backgroundIndex to 20, shows Glob.bmp in the gallery preview
		// and resets the preset preview to the app logo.
		assertEquals(20, Glob.backgroundIndex);
		ImageView preview = settings.findViewById(R.id.selectedgallery);
		assertSame(Glob.bmp, ((BitmapDrawable) preview.getDrawable()).getBitmap());
		assertEquals(R.mipmap.logo_indiaclocklivewallpaper,
				resourceOf((ImageView) settings.findViewById(R.id.selectedbg)));

		Wallpaper wallpaper = Robolectric.setupService(Wallpaper.class);
		Wallpaper.ClockEngine engine = (Wallpaper.ClockEngine) wallpaper.onCreateEngine();
		engine.onSurfaceChanged(null, 0, 100, 200);
		assertSame(Glob.bmp, shadowOf(engine.wallpaper.background).getCreatedFromBitmap());
	}

	@Test
	public void noGalleryAppShowsToast() {
		// checkActivities makes starting an unresolvable intent throw, which is the path that
		// shows the no-gallery toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Settings2 settings = Robolectric.setupActivity(Settings2.class);
		settings.findViewById(R.id.gallery).performClick();
		assertEquals("no gallery", ShadowToast.getTextOfLatestToast());
	}
}
