/*
 * Maps a touch on the saturation/brightness square to those two values on the picker. Saturation
 * grows left to right, from 0 to 1. Brightness falls top to bottom, from 1 to 0. Once both are
 * set, the target marker moves and the new-color preview repaints.
 */
package com.prinovik.indiaclocklivewallpaper;

import android.view.MotionEvent;
import android.view.View;

class SatValTouchListener implements View.OnTouchListener {
  final ColorPickerDialog picker;

  SatValTouchListener(ColorPickerDialog colorPickerDialog) {
    picker = colorPickerDialog;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP) {
      float x = motionEvent.getX();
      float y = motionEvent.getY();
      if (x < 0.0f) {
        x = 0.0f;
      }
      if (x > picker.satBriView.getMeasuredWidth()) {
        x = picker.satBriView.getMeasuredWidth();
      }
      // The negated test also catches NaN, since NaN >= 0 is false, and clamps it to 0.
      if (!(y >= 0.0f)) {
        y = 0.0f;
      }
      if (y > picker.satBriView.getMeasuredHeight()) {
        y = picker.satBriView.getMeasuredHeight();
      }
      // On a 200-pixel square, x = 50 gives saturation 0.25 and y = 150 gives brightness 0.25.
      picker.setSaturation(x * (1.0f / picker.satBriView.getMeasuredWidth()));
      picker.setBrightness(1.0f - y * (1.0f / picker.satBriView.getMeasuredHeight()));
      picker.updateSatBriTarget();
      picker.newColorView.setBackgroundColor(picker.getColor());
      return true;
    }
    return false;
  }
}
