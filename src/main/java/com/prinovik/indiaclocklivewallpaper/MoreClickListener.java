/*
 * Opens the store search page in Helper.account_string when the more-apps button is tapped,
 * starting the view intent through the given fragment.
 */
package com.prinovik.indiaclocklivewallpaper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class MoreClickListener implements View.OnClickListener {
    final ImageFragment fragment;

    MoreClickListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the maker's page in the store app.
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Helper.account_string)));
        } catch (ActivityNotFoundException e) {
            // Catching ActivityNotFoundException stops a device with no app for market links from
            // crashing, and the toast uses the fragment's activity as its Context.
            Toast.makeText(fragment.getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
