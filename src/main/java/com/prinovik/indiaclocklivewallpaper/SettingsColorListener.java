/*
 * Receives colour picker results for Settings2; cancel does nothing, and OK writes the colour
 * through the settings screen's shared editor.
 */
package com.prinovik.indiaclocklivewallpaper;

class SettingsColorListener implements
        ColorPickerListener {
    final Settings2 owner;

    SettingsColorListener(Settings2 settings) {
        this.owner = settings;
    }

    @Override
    public void onCancel(ColorPickerDialog dialog) {
    }

    @Override
    public void onOk(ColorPickerDialog dialog, int color) {
        // Shared zoom state is reset first, and only on the first OK for each settings instance.
        // The colour is then stored under "colorrr" and the flag "colorchange" is set, each
        // committed synchronously.
        owner.defaultzoomvalues();
        this.owner.editor.putInt("colorrr", color);
        this.owner.editor.commit();
        this.owner.editor.putBoolean("colorchange", true);
        this.owner.editor.commit();
    }
}
