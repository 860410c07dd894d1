/*
 * Builds a colour picker inside an AlertDialog and keeps the working colour as an HSV triple in
 * hsv. The constructor converts the starting colour to HSV and inflates the layout. It then passes
 * this instance to the hue and saturation/value touch listeners, to the OK and cancel handlers,
 * and to a layout listener. That layout listener places the hue cursor and the saturation/value
 * target once views have sizes. updateHueCursor and updateSatBriTarget turn hsv into marker
 * margins, and getColor turns hsv back into an int. Call show() after construction to display the
 * dialog.
 */
package com.prinovik.indiaclocklivewallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ColorPickerDialog {
    final View hueView;
    final ColorPic satBriView;
    final ImageView cursor;
    final View oldColorView;
    final View newColorView;
    final ImageView target;
    /**
     * Hue-Saturation-Value of the current color.
     * hsv[0] is Hue [0 .. 360) hsv[1] is Saturation [0...1] hsv[2] is Value
     * [0...1] If you want [0..255] instead of [0...1], you need to multiply
     * both the second and third values by 255f.
     */
    final float[] hsv = new float[3];
    /**
     * The left and top padding of this container are subtracted from the marker margins, so the
     * markers line up with the child views' positions.
     */
    final ViewGroup container;
    final AlertDialog dialog;
    /**
     * Stored for the result callbacks; the OK and cancel handlers receive this dialog rather than
     * the listener itself.
     */
    final ColorPickerListener listener;

    /**
     * return new color as integer
     */
    int getColor() {
        // Converts the current hsv triple back to an ARGB int; this overload always sets alpha to
        // fully opaque.
        return Color.HSVToColor(hsv);
    }


    /**
     * set the hue
     *
     * @param angle hue angle in 360 degrees
     */
    void setHue(float angle) {
        hsv[0] = angle;
    }

    /**
     * get the hue
     *
     * @return angle in 360 degrees
     */
    float getHue() {
        return hsv[0];
    }

    /**
     * set the saturation
     */
    void setSaturation(float sat) {
        hsv[1] = sat;
    }

    /**
     * get saturation
     */
    private float getSaturation() {
        return hsv[1];
    }

    /**
     * set the brightness of the color
     */
    void setBrightness(float bri) {
        hsv[2] = bri;
    }

    /**
     * get brightness
     */
    private float getBrightness() {
        return hsv[2];
    }


    public ColorPickerDialog(Context context, int color, ColorPickerListener listener) {


        this.listener = listener;
        // Fills hsv from the starting colour before any view is set up, so the panel below gets
        // the correct hue.
        Color.colorToHSV(color, hsv);

        View view = LayoutInflater.from(context).inflate(R.layout.ambilwarna_dialog, null);
        hueView = view.findViewById(R.id.ambilwarna_viewHue);
        satBriView = view.findViewById(R.id.ambilwarna_viewSatBri);
        cursor = view.findViewById(R.id.ambilwarna_cursor);
        oldColorView = view.findViewById(R.id.ambilwarna_warnaLama);
        newColorView = view.findViewById(R.id.ambilwarna_warnaBaru);
        target = view.findViewById(R.id.ambilwarna_target);
        container = view.findViewById(R.id.ambilwarna_viewContainer);

        // The saturation/value panel is given only the hue; saturation and value come from where
        // the target sits inside it.
        satBriView.setHue(getHue());
        // Both swatches start as the incoming colour.
        oldColorView.setBackgroundColor(color);
        newColorView.setBackgroundColor(color);


        hueView.setOnTouchListener(new HueTouchListener(this));
        satBriView.setOnTouchListener(new SatValTouchListener(this));

        // Pressing CANCEL and cancelling the dialog by other means are wired to separate handlers,
        // so both ways out reach this instance.
        dialog = new AlertDialog.Builder(context).setPositiveButton("OK", new OkClickListener(this))
                .setNegativeButton("CANCEL", new CancelClickListener(this))
                .setOnCancelListener(new CancelListener(this))
                .create();

        // kill all padding from the dialog window

        dialog.setView(view, 0, 0, 0, 0);

        // move cursor & target once the layout is done
        ViewTreeObserver vto = view.getViewTreeObserver();
        // Measured sizes are zero until layout has run, so marker positions can only be computed
        // from this callback.
        vto.addOnGlobalLayoutListener(new LayoutListener(this, view));
    }

    protected void updateHueCursor() {
        float y;
        // Hue maps upward from the bottom of the strip. For example, with a height of 360 px and a
        // hue of 90, y is 360 - 90 = 270; a hue of 0 gives y = 360, which the next line moves to
        // the top.
        y = hueView.getMeasuredHeight() - (getHue() * hueView.getMeasuredHeight() / 360);
        if (y == hueView.getMeasuredHeight()) y = 0.f;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                cursor.getLayoutParams();
        // Subtracting half the cursor's measured size centres it on the strip's left edge
        // horizontally and on y vertically.
        params.leftMargin = (int) (hueView.getLeft() -
                Math.floor(cursor.getMeasuredWidth() / 2) - container.getPaddingLeft());
        params.topMargin = (int) (y + hueView.getTop() -
                Math.floor(cursor.getMeasuredHeight() / 2) - container.getPaddingTop());
        cursor.setLayoutParams(params);
    }

    /**
     * update target position
     */
    protected void updateSatBriTarget() {
        // Saturation runs left to right and value runs bottom to top. For example, with a 200x100
        // panel, saturation 0.5 and value 0.75 give x = 100 and y = 25.
        float x = getSaturation() * satBriView.getMeasuredWidth();
        float y = (1.f - getBrightness()) * satBriView.getMeasuredHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                target.getLayoutParams();
        params.leftMargin = (int) (satBriView.getLeft() + x -
                Math.floor(target.getMeasuredWidth() / 2) - container.getPaddingLeft());
        params.topMargin = (int) (satBriView.getTop() + y -
                Math.floor(target.getMeasuredHeight() / 2) - container.getPaddingTop());
        target.setLayoutParams(params);
    }

    /**
     * Markers are placed by the layout listener registered in the constructor, not by this call.
     */
    public void show() {
        dialog.show();
    }
}
