/*
 * Wraps a clock engine so each run of this Runnable calls its draw() once.
 */
package com.prinovik.indiaclocklivewallpaper;

class DrawRunnable implements Runnable {
    final Wallpaper.ClockEngine drawer;

    DrawRunnable(Wallpaper.ClockEngine engine, Wallpaper wallpaper)
    {
        this.drawer = engine;
    }

    @Override
    public void run()
    {
        this.drawer.draw();
    }
}
