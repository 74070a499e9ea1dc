/*
 * Adapts one stored target to several roles: sizing for an ExtendedFloatingActionButton, view
 * matching for a d_2, and returning the target as-is from get. Width and height both come from
 * collapsedSize, so the layout params are always square.
 */
package games.callback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import io.sentry.android.core.internal.gestures.d_2;
import io.sentry.android.core.internal.gestures.f_2;

import app.inject.InstanceProvider;
import app.widget.SizeProvider;

public final class FabBehaviorAdapter implements f_2, SizeProvider, InstanceProvider {
    public final Object target;

    public FabBehaviorAdapter(Object game) { target = game; }

    @Override
    public final boolean a() { return true; }

    @Override
    public final int getHeight() { return collapsedSize((ExtendedFloatingActionButton) target); }

    // Visible scrollable views match; ScrollingView only when the locator enables it.
    @Override
    public final boolean c(View var1) {
        // && binds tighter than ||, so the d flag gates only the ScrollingView test; AbsListView
        // and ScrollView instances are checked for visibility regardless of it.
        if (((d_2) target).d && ScrollingView.class.isAssignableFrom(var1.getClass()) || AbsListView.class.isAssignableFrom(var1.getClass()) || ScrollView.class.isAssignableFrom(var1.getClass())) {
            return var1.getVisibility() == 0;
        }

        return false;
    }

    @Override
    public final int getWidth() { return collapsedSize((ExtendedFloatingActionButton) target); }

    @Override
    public final ViewGroup.LayoutParams getLayoutParams() { return new ViewGroup.LayoutParams(getWidth(), getHeight()); }

    @Override
    public final Object get() { return target; }

    // The button's collapsed size: its icon with the smaller horizontal padding on both sides.
    private static int collapsedSize(ExtendedFloatingActionButton button) {
        // For example, start padding 16, end padding 20 and icon size 24 give 16 × 2 + 24 = 56.
        return Math.min(ViewCompat.getPaddingStart(button), ViewCompat.getPaddingEnd(button)) * 2 + button.getIconSize();
    }
}
