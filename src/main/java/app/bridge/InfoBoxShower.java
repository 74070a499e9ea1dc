/*
 * Builds and shows an info box at the bottom of the activity. It finds or creates a shared
 * transparent CoordinatorLayout host, inflates the box layout once and caches it on the ScInfoBox,
 * and fills the title and button from the box's strings. It then attaches swipe-to-dismiss and a
 * fade-in. A box whose layout already has a parent gets its content refreshed but is not added
 * again.
 */
package app.bridge;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.sellerex.titan.GameApp;
import com.sellerex.titan.R;
import com.sellerex.titan.ScInfoBox;

public final class InfoBoxShower implements Runnable {

    public final ScInfoBox infoBox;
    public final Activity activity;

    public InfoBoxShower(ScInfoBox box, GameApp app) {
        infoBox = box;
        activity = app;
    }

    @Override
    public final void run() {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) activity.findViewById(ScInfoBox.viewId);

        // The host is created only the first time and tagged with ScInfoBox.viewId, so later runs
        // find and reuse it instead of stacking new roots.
        if (coordinatorLayout == null) {
            coordinatorLayout = new CoordinatorLayout(activity.getBaseContext(), null);
            coordinatorLayout.setId(ScInfoBox.viewId);
            coordinatorLayout.setBackgroundColor(0);

            CoordinatorLayout.LayoutParams rootParams = new CoordinatorLayout.LayoutParams(-1, -1);
            activity.addContentView(coordinatorLayout, rootParams);
        }

        if (infoBox.layout == null) {
            infoBox.layout = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.sc_info_box, coordinatorLayout, false);
        }
        // A new view id is generated on every run, including runs that end without adding the
        // view.
        infoBox.layout.setId(View.generateViewId());

        TextView title = (TextView) infoBox.layout.findViewById(R.id.infoBoxText);
        if (infoBox.title.isEmpty()) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(infoBox.title);
        }

        Button actionButton = (Button) infoBox.layout.findViewById(R.id.infoBoxButton);
        // The button gets its text and click listener only when message is non-empty; when message
        // is empty, a reused layout keeps whatever listener it had before.
        if (infoBox.message.isEmpty()) {
            actionButton.setVisibility(8);
        } else {
            actionButton.setVisibility(0);
            actionButton.setText(infoBox.message);
            actionButton.setOnClickListener(new DialogButtonListener(this));
        }

        // Converts 8 dp to pixels for the current density; at density 2.0 this gives a 16 px
        // margin on every side.
        int margin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, activity.getResources().getDisplayMetrics());

        CoordinatorLayout.LayoutParams boxParams = new CoordinatorLayout.LayoutParams(-2, -2);
        boxParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        boxParams.setMargins(margin, margin, margin, margin);

        SwipeDismissBehavior<LinearLayout> swipeBehavior = new SwipeDismissBehavior<>();
        swipeBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY);
        // Distances are clamped to the 0..1 range
        swipeBehavior.setEndAlphaSwipeDistance(0.6f);
        swipeBehavior.setDragDismissDistance(0.6f);
        swipeBehavior.setListener(new DialogContainer(this));
        boxParams.setBehavior(swipeBehavior);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(infoBox.layout, View.ALPHA, 0f, 1f);
        fadeIn.setDuration(300L);

        // Stops here if the layout is already attached, so a box on screen is never added twice
        // and its fade does not replay.
        if ((CoordinatorLayout) infoBox.layout.getParent() != null)
            return;

        // Alpha starts at 0 before the view is added, so it does not appear at full opacity before
        // the 300 ms fade begins.
        infoBox.layout.setAlpha(0f);
        coordinatorLayout.addView(infoBox.layout, boxParams);
        fadeIn.start();
    }
}
