/*
 * Turns one- and two-finger touches on an ImageView into a pan, zoom and rotate matrix. All state
 * is static, so every instance shares one transform, and Settings2.defaultzoomvalues can reset it.
 * A gesture starts by snapshotting matrix into savedMatrix. Each move then rebuilds matrix from
 * that snapshot plus the change since the gesture began, and the result is applied to the view on
 * every event.
 */
package com.prinovik.indiaclocklivewallpaper;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

public class ImageTouchListener implements OnTouchListener {
	/**
	 * savedMatrix holds the transform as it was when the current gesture began.
	 */
	static Matrix matrix = new Matrix();
	static Matrix savedMatrix = new Matrix();
	static int NONE = 0;
	static int DRAG = 1;
	static int ZOOM = 2;
	static int mode = NONE;
	static PointF start = new PointF();
	static PointF mid = new PointF();
	static float oldDist = 1f;
	/**
	 * Non-null only between a second finger going down and any finger lifting; while set, it
	 * allows rotation during zoom moves.
	 */
	static float[] pointerCoords = null;
	static float startAngle = 0.0f;
	static float rotation = 0.0f;

	/**
	 * Determine the angle between the first and second pointer in relation
	 * to the x-axis.
	 */
	private float angleBetween(MotionEvent event) {
		// For example, pointer 0 at (100,100) and pointer 1 at (0,0) give atan2(100,100), which is
		// 45 degrees; the result lies in (-180, 180].
		float delta_y = event.getY(0) - event.getY(1);
		float delta_x = event.getX(0) - event.getX(1);
		double radians = Math.atan2(delta_y, delta_x);

		return (float) Math.toDegrees(radians);
	}

	/**
	 * Calculate the mid point of the first two fingers
	 */
	private void midpoint(PointF point, MotionEvent event) {
		// For example, fingers at (0,0) and (100,40) give a midpoint of (50,20), which is used as
		// the pivot for scaling.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);

		point.set(x / 2, y / 2);
	}

	/**
	 * Builds a text trace of the masked action name plus each pointer's id and integer
	 * coordinates; the names array covers action codes 0 to 9.
	 */
	private void logEvent(MotionEvent event) {
		String names[] = { "DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE",
				"POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?" };

		StringBuilder sb = new StringBuilder();

		int action = event.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;

		sb.append("event ACTION_").append(names[actionCode]);

		if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
			// Shifting the action by the pointer-index shift yields the index of the pointer that
			// went down or up.
			sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			sb.append(")");
		}

		sb.append("[");

		for (int i = 0; i < event.getPointerCount(); ++i) {

			sb.append("#").append(i).append("(pid ")
					.append(event.getPointerId(i));

			sb.append(")=").append((int) event.getX(i));
			sb.append(",").append((int) event.getY(i));

			if (i + 1 < event.getPointerCount()) {
				sb.append(";");
			}
		}

		sb.append("]");
	}

	/**
	 * Determine the space between the first two fingers
	 */
	@SuppressLint("FloatMath")
	private float pointerDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		// Euclidean distance between the first two pointers; for example, offsets of 3 and 4 give
		// 5.
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The listener must be attached to an ImageView, otherwise this cast throws.
		ImageView view = (ImageView) v;

		logEvent(event);

		// handle touch events here
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// The snapshot lets each MOVE rebuild from the start of the gesture instead of
			// compounding its deltas.
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = pointerDistance(event);
			// Zoom starts only when the fingers are more than 10 px apart, so the later
			// newDist/oldDist ratio never divides by a near-zero distance; the start angle is
			// recorded in either case.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midpoint(mid, event);
				mode = ZOOM;
			}
			pointerCoords = new float[4];
			pointerCoords[0] = event.getX(0);
			pointerCoords[1] = event.getX(1);
			pointerCoords[2] = event.getY(0);
			pointerCoords[3] = event.getY(1);
			startAngle = angleBetween(event);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, so the remaining finger does not drag until a
			// fresh DOWN.
			pointerCoords = null;
			mode = NONE;
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode != DRAG && mode == ZOOM) {
				float newDist = pointerDistance(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// For example, fingers that move from 100 px to 150 px apart give a scale of
					// 1.5 about the midpoint saved at pointer-down.
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
				if (pointerCoords != null) {
					rotation = angleBetween(event);
					// Rotation pivots on the view centre, not on the fingers; a start angle of 10
					// and a current angle of 40 rotate the image by 30 degrees.
					matrix.postRotate(rotation - startAngle, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
				}
				else {
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
				}
			} else if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			}
			break;

		}

		// The matrix is applied on every event, including DOWN and UP, when it has not changed.
		view.setImageMatrix(matrix);
		// Returning true consumes the stream, so the MOVE and UP events for this gesture keep
		// arriving.
		return true;
	}
}
