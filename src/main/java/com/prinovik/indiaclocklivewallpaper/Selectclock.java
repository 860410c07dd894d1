package com.prinovik.indiaclocklivewallpaper;

/**
 * A grid of the clock faces; a tap makes one the clock and returns to Settings2.
 */
public class Selectclock extends Frame_Gridview_Activity {

	static final int[] faces = { R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4,
			R.drawable.c5, R.drawable.c6, R.drawable.c7, R.drawable.c8, R.drawable.c9,
			R.drawable.c10 };

	@Override
	int[] images() {
		return faces;
	}

	/** Stores the face for Settings2's preview and for the engine, as clocktype. */
	@Override
	void pick(int position) {
		Glob.clockIndex = position;
		getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
				.putInt("clocktype", position).commit();
	}
}
