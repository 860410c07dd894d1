/*
 * Handles a tap on the retry view by hiding both the error text and the retry view of the fragment
 * it was built with.
 */
package com.prinovik.indiaclocklivewallpaper;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ImageFragment fragment;
    final View view;

    RetryClickListener(ImageFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        fragment.errorText.setVisibility(View.GONE);
        fragment.retryView.setVisibility(View.GONE);
    }
}
