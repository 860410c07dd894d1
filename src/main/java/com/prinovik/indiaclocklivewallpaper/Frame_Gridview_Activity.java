package com.prinovik.indiaclocklivewallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A grid of the preset backgrounds; a tap makes one the background and returns to Settings2.
 */
public class Frame_Gridview_Activity extends AppCompatActivity implements
		AdapterView.OnItemClickListener {

	/** The pictures the grid shows. */
	int[] images() {
		return Glob.bg;
	}

	/** Stores the picked preset for Settings2's preview and the wallpaper. */
	void pick(int position) {
		Glob.backgroundIndex = position;
		Glob.bgIndex = position;
		// A preset replaces a gallery image picked before it.
		Glob.bmp = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final int[] images = images();
		final int size = getResources().getDisplayMetrics().widthPixels / 3;
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public Object getItem(int position) {
				return images[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = convertView == null ? new ImageView(Frame_Gridview_Activity.this)
						: (ImageView) convertView;
				image.setLayoutParams(new AbsListView.LayoutParams(size, size));
				image.setImageResource(images[position]);
				return image;
			}
		});
		grid.setOnItemClickListener(this);
		setContentView(grid);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		pick(position);
		// CLEAR_TOP brings Settings2 back new, so its previews show the choice.
		Intent in = new Intent(this, Settings2.class);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
		finish();
	}
}
