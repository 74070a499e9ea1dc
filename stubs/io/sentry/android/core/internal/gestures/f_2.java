// Stand-in for the crash reporter's view-target selector (io.sentry.android.core.internal.gestures.f_2,
// from sentry-android-core, which is not served): picks the views a gesture is reported on.
package io.sentry.android.core.internal.gestures;

import android.view.View;

public interface f_2 {
    /** Whether the children of a selected view are skipped. */
    boolean a();

    /** Whether the view is a target. */
    boolean c(View view);
}
