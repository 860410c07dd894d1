/*
 * Builds an image screen that starts in a loading state: the grid, more button, error text and
 * retry view are hidden, and the progress bar is shown. The button and retry view are sized from
 * the display's pixel metrics. Click handlers for retry and more are attached to the views here.
 */
package com.prinovik.indiaclocklivewallpaper;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ImageFragment extends Fragment {

	GridView gridView;
	/**
	 * The static fields are shared by every instance of this fragment, not kept per view.
	 */
	public static int index;
	ImageView moreButton;
	public static boolean visible;
	public static int selectedPosition = -1;
	TextView errorText;
	int screenWidth, screenHeight;
	RelativeLayout retryView;
	private ProgressBar progressBar;

	public ImageFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("onCreate", "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.image_layout1, container,
				false);

		DisplayMetrics metrics = new DisplayMetrics();
		// This needs the fragment to be attached to an activity, which holds while onCreateView
		// runs.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		moreButton = rootView.findViewById(R.id.more);

		ViewGroup.LayoutParams layoutParams = moreButton.getLayoutParams();
		// The button is a square a sixth of the screen width, in integer pixels; a 1080-pixel
		// width gives 180 by 180.
		layoutParams.width = screenWidth / 6;
		layoutParams.height = screenWidth / 6;
		moreButton.setVisibility(View.GONE);

		// The same params object is changed in place, so these margins are applied together with
		// the size on the first layout.
		ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) moreButton
				.getLayoutParams();

		mp.rightMargin = screenWidth / 10;
		mp.bottomMargin = screenHeight / 12;

		gridView = rootView.findViewById(R.id.gridView1);
		gridView.setVisibility(View.GONE);

		errorText = rootView.findViewById(R.id.net_error);
		progressBar = rootView.findViewById(R.id.progressBar1);

		progressBar.setVisibility(View.VISIBLE);
		errorText.setVisibility(View.GONE);

		retryView = rootView.findViewById(R.id.retry);

		layoutParams = retryView.getLayoutParams();

		// On a 1080 by 1920 screen this is 540 - 135 = 405 pixels wide and 160 pixels tall.
		layoutParams.width = screenWidth / 2 - screenWidth / 8;
		layoutParams.height = screenHeight / 12;

		retryView.setVisibility(View.GONE);

		// The retry handler gets the inflated root view along with this fragment.
		retryView.setOnClickListener(new RetryClickListener(this, rootView));

		moreButton.setOnClickListener(new MoreClickListener(this));

		return rootView;
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}
	

	
}
