/*
 * Callbacks for a picker's owner: onCancel when it is dismissed, onOk with the chosen color.
 */
package com.prinovik.indiaclocklivewallpaper;

public interface ColorPickerListener {
  void onCancel(ColorPickerDialog colorPickerDialog);

  void onOk(ColorPickerDialog colorPickerDialog, int color);
}
