/*
 * Forwards a click on the dialog's cancel button to the picker's listener as onCancel, and does
 * nothing when no listener is set.
 */
package com.prinovik.indiaclocklivewallpaper;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
  final ColorPickerDialog picker;

  CancelClickListener(ColorPickerDialog colorPickerDialog) {
    picker = colorPickerDialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // The listener is read at click time, so one assigned after this object is built is still
    // reached.
    ColorPickerListener listener = picker.listener;
    if (listener != null) {
      listener.onCancel(picker);
    }
  }
}
