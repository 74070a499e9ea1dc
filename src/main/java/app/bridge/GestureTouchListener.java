/*
 * Touch listener that hands every MotionEvent to the wrapped GestureDetector and returns its
 * result, so an event counts as consumed only when the detector handles it.
 */
package app.bridge;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {

	public final GestureDetector gestureDetector;

	public GestureTouchListener( GestureDetector gestureDetector ) {
		this.gestureDetector = gestureDetector;
	}

	@Override
	public final boolean onTouch( View view, MotionEvent ev ) {
		return gestureDetector.onTouchEvent( ev );
	}
}
