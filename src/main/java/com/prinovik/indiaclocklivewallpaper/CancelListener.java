/*
 * Reports a cancelled dialog, such as one closed with back or an outside touch, to the picker's
 * listener through the same onCancel callback the cancel button uses.
 */
package com.prinovik.indiaclocklivewallpaper;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
  final ColorPickerDialog picker;

  CancelListener(ColorPickerDialog colorPickerDialog) {
    picker = colorPickerDialog;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    ColorPickerListener listener = picker.listener;
    if (listener != null) {
      listener.onCancel(picker);
    }
  }
}
