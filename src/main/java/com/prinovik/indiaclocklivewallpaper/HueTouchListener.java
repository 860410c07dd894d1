package com.prinovik.indiaclocklivewallpaper;

import android.view.MotionEvent;
import android.view.View;

class HueTouchListener implements View.OnTouchListener {
  final ColorPickerDialog picker;

  HueTouchListener(ColorPickerDialog colorPickerDialog) {
    picker = colorPickerDialog;
  }

  @Override // android.view.View.OnTouchListener
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Actions 0, 1 and 2 are down, up and move; any other action is left unconsumed.
    if (motionEvent.getAction() == 2 || motionEvent.getAction() == 0 || motionEvent.getAction() == 1) {
      float y = motionEvent.getY();
      float hue = 0.0f;
      if (y < 0.0f) {
        y = 0.0f;
      }
      // Clamped a hair under the height, so a touch below the bar still maps to a small hue.
      if (y > picker.hueView.getMeasuredHeight()) {
        y = picker.hueView.getMeasuredHeight() - 0.001f;
      }
      // Top of the hue bar is 360, which wraps around to 0
      float measuredHeight = 360.0f - (y * (360.0f / picker.hueView.getMeasuredHeight()));
      if (measuredHeight != 360.0f) {
        hue = measuredHeight;
      }
      // Set the hue before the saturation view reads it through getHue.
      picker.setHue(hue);
      picker.satBriView.setHue(picker.getHue());
      picker.updateHueCursor();
      picker.newColorView.setBackgroundColor(picker.getColor());
      return true;
    }
    return false;
  }
}
