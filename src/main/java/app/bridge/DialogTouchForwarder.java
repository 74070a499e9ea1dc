package app.bridge;

import android.view.MotionEvent;
import android.view.View;

import com.sellerex.titan.KeyboardDialog;

/**
 * Passes dialog touches through to the game view. Raw screen coordinates are correct only if that
 * view starts at the screen's top-left corner.
 */
public final class DialogTouchForwarder implements View.OnTouchListener {
    public final KeyboardDialog dialog;

    public DialogTouchForwarder(KeyboardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Get raw screen coordinates
        float rawX = event.getRawX();
        float rawY = event.getRawY();

        // Store these coordinates in the MotionEvent
        event.setLocation(rawX, rawY);

        // Forward the touch event to the main game view
        return dialog.activity.getView().dispatchTouchEvent(event);
    }
}
