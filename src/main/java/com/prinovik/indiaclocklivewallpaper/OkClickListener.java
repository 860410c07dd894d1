/*
 * Delivers the picker's current color to its listener through onOk when the OK button is pressed,
 * and does nothing if no listener is set.
 */
package com.prinovik.indiaclocklivewallpaper;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    final ColorPickerDialog picker;

    OkClickListener(ColorPickerDialog colorPickerDialog) {
        picker = colorPickerDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ColorPickerListener listener = picker.listener;
        if (listener != null) {
            // getColor is read at press time, so it reflects the last touch on either panel.
            listener.onOk(picker, picker.getColor());
        }
    }
}
