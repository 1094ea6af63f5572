/*
 * Contract for a touch handler that consumes MotionEvents, reports scaling and dragging state, and
 * notifies an OnGestureListener.
 */
package com.talranix.investnurse.utils.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	boolean isDragging();

	void setOnGestureListener(OnGestureListener listener);

}
