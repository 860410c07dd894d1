/*
 * Tests the colour picker dialog, the hour-format dialog and the gallery preview's gestures by
 * dispatching built MotionEvents. The colour tests follow a touch on the hue strip and the
 * saturation-value square through to the stored "colorrr" and "colorchange" preferences, and from
 * there to the engine's text paint. ImageTouchListener keeps its matrices and points in static
 * fields, so the gesture test resets them before touching.
 */
package com.prinovik.indiaclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColourAndFormatTest {

	static SharedPreferences prefs() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	/** A touch with one pointer per x, y pair. */
	static boolean touch(View view, int action, float... xy) {
		// Pairs map to pointer ids 0, 1 and so on, and integer division drops an odd trailing
		// value.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Taps Settings2's colour row and gives the picker dialog it shows. */
	static AlertDialog openColourDialog(Settings2 settings) {
		settings.findViewById(R.id.colorLayout).performClick();
		// Idling the main looper runs the queued work, so the dialog is showing and laid out
		// before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static int colourOf(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void colourChosenInPickerReachesWallpaperText() {
		Settings2 settings = Robolectric.setupActivity(Settings2.class);
		AlertDialog dialog = openColourDialog(settings);
		View hue = dialog.findViewById(R.id.ambilwarna_viewHue);
		View square = dialog.findViewById(R.id.ambilwarna_viewSatBri);
		int cursorTop = ((RelativeLayout.LayoutParams) dialog.findViewById(R.id.ambilwarna_cursor).getLayoutParams()).topMargin;
		// At two thirds of the strip's height the hue is 120, the hue of the expected colour. The
		// clamp test shows that half the height gives 180.
		assertTrue(touch(hue, MotionEvent.ACTION_DOWN, 0, hue.getMeasuredHeight() * 2 / 3f));
		assertTrue(cursorTop != ((RelativeLayout.LayoutParams) dialog.findViewById(R.id.ambilwarna_cursor).getLayoutParams()).topMargin);
		// Moving to the square's top-right corner sets saturation 1 and value 1, so the new colour
		// is HSV (120, 1, 1).
		assertTrue(touch(square, MotionEvent.ACTION_MOVE, square.getMeasuredWidth(), 0));
		int chosen = Color.HSVToColor(new float[] { 120f, 1f, 1f });
		assertEquals(chosen, colourOf(dialog.findViewById(R.id.ambilwarna_warnaBaru)));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(chosen, prefs().getInt("colorrr", 0));
		assertTrue(prefs().getBoolean("colorchange", false));

		Wallpaper wallpaper = Robolectric.setupService(Wallpaper.class);
		Wallpaper.ClockEngine engine = (Wallpaper.ClockEngine) wallpaper.onCreateEngine();
		engine.onSurfaceChanged(null, 0, 100, 200);
		assertEquals(chosen, engine.wallpaper.textPaint.getColor());
	}

	@Test
	public void cancelAndBackStoreNoColour() {
		Settings2 settings = Robolectric.setupActivity(Settings2.class);
		AlertDialog dialog = openColourDialog(settings);
		// This hue touch changes the pending colour, so the absent keys prove that Cancel discards
		// it. The second dialog, dismissed with cancel() as the back key would, must store nothing
		// either.
		touch(dialog.findViewById(R.id.ambilwarna_viewHue), MotionEvent.ACTION_DOWN, 0, 100);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		openColourDialog(settings).cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs().contains("colorrr"));
		assertFalse(prefs().contains("colorchange"));
	}

	@Test
	public void pickerClampsTouchesAtItsEdges() {
		Settings2 settings = Robolectric.setupActivity(Settings2.class);
		// Built directly with a null listener so that hueView, satBriView and hsv can be read
		// without going through Settings2.
		ColorPickerDialog picker = new ColorPickerDialog(settings, Color.RED, null);
		picker.show();
		shadowOf(Looper.getMainLooper()).idle();
		int height = picker.hueView.getMeasuredHeight();
		touch(picker.hueView, MotionEvent.ACTION_DOWN, 0, height / 2f);
		assertEquals(180f, picker.getHue(), 0.01f);
		// Touches outside the strip clamp. Above the top gives a hue of exactly 0, and below the
		// bottom gives a hue greater than 0 but under 0.01.
		touch(picker.hueView, MotionEvent.ACTION_MOVE, 0, -40);
		assertEquals(0f, picker.getHue(), 0f);
		touch(picker.hueView, MotionEvent.ACTION_MOVE, 0, height + 40);
		assertTrue(picker.getHue() > 0f && picker.getHue() < 0.01f);
		// ACTION_CANCEL is not handled and leaves the hue where it was.
		assertFalse(touch(picker.hueView, MotionEvent.ACTION_CANCEL, 0, height / 2f));
		assertTrue(picker.getHue() < 0.01f);

		View square = picker.satBriView;
		// Above-left of the square clamps to saturation 0 and value 1. Below-right clamps to
		// saturation 1 and value 0, which is black whatever the hue.
		touch(square, MotionEvent.ACTION_DOWN, -30, -30);
		assertEquals(0f, picker.hsv[1], 0f);
		assertEquals(1f, picker.hsv[2], 0f);
		touch(square, MotionEvent.ACTION_UP, square.getMeasuredWidth() + 30, square.getMeasuredHeight() + 30);
		assertEquals(1f, picker.hsv[1], 0f);
		assertEquals(0f, picker.hsv[2], 0f);
		assertEquals(Color.BLACK, colourOf(picker.newColorView));
	}

	@Test
	public void hourFormatDialogShowsStoredChoiceAndStoresNewOne() {
		Settings2 settings = Robolectric.setupActivity(Settings2.class);
		settings.findViewById(R.id.clockLayout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With no "Hour" preference stored, rb1, the 12-hour choice that stores true, starts
		// checked.
		assertTrue(((RadioButton) dialog.findViewById(R.id.rb1)).isChecked());
		// A tap on a radio button stores the choice at once and closes the dialog, with no OK
		// button involved.
		dialog.findViewById(R.id.rb2).performClick();
		assertFalse(prefs().getBoolean("Hour", true));
		assertFalse(dialog.isShowing());

		settings.findViewById(R.id.clockLayout).performClick();
		RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.rg);
		assertEquals(R.id.rb2, group.getCheckedRadioButtonId());
		group.findViewById(R.id.rb1).performClick();
		assertTrue(prefs().getBoolean("Hour", false));
	}

	@Test
	public void galleryPreviewDragsZoomsAndTurns() {
		ImageTouchListener.matrix = new Matrix();
		ImageTouchListener.savedMatrix = new Matrix();
		ImageTouchListener.start = new PointF();
		ImageTouchListener.mid = new PointF();
		ImageTouchListener.pointerCoords = null;
		ImageView image = Robolectric.setupActivity(Settings2.class).findViewById(R.id.selectedgallery);
		assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
		image.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		float[] values = new float[9];

		// A one-finger drag from (10, 10) to (30, 50) translates the image by (20, 40).
		touch(image, MotionEvent.ACTION_DOWN, 10, 10);
		touch(image, MotionEvent.ACTION_MOVE, 30, 50);
		image.getImageMatrix().getValues(values);
		assertEquals(20f, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(40f, values[Matrix.MTRANS_Y], 0.01f);
		touch(image, MotionEvent.ACTION_UP, 30, 50);

		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		// A second finger goes down at (200, 100) with the first at (100, 100), giving a distance
		// of 100 and a midpoint of (150, 100).
		touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				100, 100, 200, 100);
		// Spreading the fingers to 50 and 250 doubles the distance to 200, so the scale is 2 with
		// no rotation.
		touch(image, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
		image.getImageMatrix().getValues(values);
		assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
		assertEquals(0f, values[Matrix.MSKEW_Y], 0.01f);

		// Fingers at (150, 50) and (150, 150) keep the distance at 100 but turn the line by 90
		// degrees. The matrix now holds scale 0 and skew 1, a quarter turn at the original size.
		touch(image, MotionEvent.ACTION_MOVE, 150, 50, 150, 150);
		image.getImageMatrix().getValues(values);
		assertEquals(0f, values[Matrix.MSCALE_X], 0.01f);
		assertEquals(1f, values[Matrix.MSKEW_Y], 0.01f);

		touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				150, 50, 150, 150);
		// After the second finger lifts, a one-finger move only translates, so the quarter turn
		// stays.
		touch(image, MotionEvent.ACTION_MOVE, 170, 80);
		image.getImageMatrix().getValues(values);
		assertEquals(1f, values[Matrix.MSKEW_Y], 0.01f);
	}
}
