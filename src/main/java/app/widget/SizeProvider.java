/*
 * Lets a floating action button read one state's width, height and layout parameters.
 */
package app.widget;

import android.view.ViewGroup;

/** The size a floating action button takes in one of its states. */
public interface SizeProvider {
    int getWidth();

    int getHeight();

    ViewGroup.LayoutParams getLayoutParams();
}
