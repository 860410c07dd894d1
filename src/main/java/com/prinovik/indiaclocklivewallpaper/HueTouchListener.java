/*
 * Turns a vertical touch on the hue bar into a hue in degrees and stores it on the picker. It then
 * refreshes the saturation/brightness view, the hue cursor and the new-color preview. The hue must
 * be set first, because those views read it back through getHue and getColor.
 */
package com.prinovik.indiaclocklivewallpaper;

import android.view.MotionEvent;
import android.view.View;

class HueTouchListener implements View.OnTouchListener {
  final ColorPickerDialog picker;

  HueTouchListener(ColorPickerDialog colorPickerDialog) {
    picker = colorPickerDialog;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Any action other than down, up and move is left unconsumed.
    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP) {
      float y = motionEvent.getY();
      float hue = 0.0f;
      if (y < 0.0f) {
        y = 0.0f;
      }
      // A touch past the bottom maps just inside the bar, so the hue comes out a hair above 0.
      if (y > picker.hueView.getMeasuredHeight()) {
        y = picker.hueView.getMeasuredHeight() - 0.001f;
      }
      // Top of the hue bar is 360, which wraps around to 0
      float touchedHue = 360.0f - (y * (360.0f / picker.hueView.getMeasuredHeight()));
      // With a 360-pixel bar, y = 90 gives 270. The top, y = 0, gives 360, which is stored as the
      // equivalent 0.
      if (touchedHue != 360.0f) {
        hue = touchedHue;
      }
      picker.setHue(hue);
      picker.satBriView.setHue(picker.getHue());
      picker.updateHueCursor();
      picker.newColorView.setBackgroundColor(picker.getColor());
      return true;
    }
    return false;
  }
}
