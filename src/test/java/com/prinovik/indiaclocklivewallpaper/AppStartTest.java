/*
 * Smoke test under Robolectric. It checks that Settings2 inflates with its title, four labelled
 * option rows and the set-wallpaper button, and that the wallpaper service hands out a
 * ClockEngine.
 */
package com.prinovik.indiaclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void settingsShowsTitleAndRowsAndWallpaperGivesAnEngine() {
		Settings2 settings = Robolectric.setupActivity(Settings2.class);
		TextView title = settings.findViewById(R.id.toolbar_title);
		assertEquals("India Clock Live Wallpaper", title.getText().toString());
		// Each of these ids must be a LinearLayout whose first child is a TextView label, so
		// reordering a row's children breaks this cast.
		for (int id : new int[] { R.id.selectbg, R.id.selectclock, R.id.colorLayout, R.id.clockLayout }) {
			TextView label = (TextView) ((LinearLayout) settings.findViewById(id)).getChildAt(0);
			assertTrue(label.getText().length() > 0);
		}
		assertEquals("Set wallpaper", ((TextView) settings.findViewById(R.id.btn)).getText().toString());

		Wallpaper wallpaper = Robolectric.setupService(Wallpaper.class);
		assertTrue(wallpaper.onCreateEngine() instanceof Wallpaper.ClockEngine);
	}
}
