/*
 * Runs one pass after the dialog's views are laid out, when measured sizes exist. It positions the
 * hue cursor and the saturation/brightness target, then unregisters itself so later layouts do not
 * move them again.
 */
package com.prinovik.indiaclocklivewallpaper;

import android.view.View;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final View view;
  final ColorPickerDialog picker;

  LayoutListener(ColorPickerDialog colorPickerDialog, View view) {
    picker = colorPickerDialog;
    this.view = view;
  }

  @Override
  public void onGlobalLayout() {
    picker.updateHueCursor();
    picker.updateSatBriTarget();
    this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
