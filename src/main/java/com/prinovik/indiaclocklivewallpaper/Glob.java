package com.prinovik.indiaclocklivewallpaper;

import android.graphics.Bitmap;

/**
 * State shared by the settings screens and the wallpaper: the gallery bitmap, the chosen preset
 * background and the chosen clock face.
 */
public class Glob {

	/** A gallery image, drawn instead of the preset when not null. */
	public static Bitmap bmp;

	/** The background shown in Settings2's preview: 0 to 10 for a preset, 20 for a gallery image. */
	public static int backgroundIndex;

	/** The preset the wallpaper draws, an index into bg. */
	public static int bgIndex;

	public static int[] bg = { R.drawable.k_1, R.drawable.k_2, R.drawable.k_3, R.drawable.k_4,
			R.drawable.k_5, R.drawable.k_6, R.drawable.k_7, R.drawable.k_8, R.drawable.k_9,
			R.drawable.k_10, R.drawable.k_11 };

	/** The clock face, 0 to 9 for clock1 to clock10. */
	public static int clockIndex;
}
