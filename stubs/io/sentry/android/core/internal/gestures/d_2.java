// Stand-in for the crash reporter's gesture-target locator (io.sentry.android.core.internal.gestures.d_2,
// from sentry-android-core, which is not served).
package io.sentry.android.core.internal.gestures;

public final class d_2 {
    /** Whether androidx's ScrollingView is on the class path, so that its views count as scrollable. */
    public final boolean d;

    public d_2(boolean scrollingViewAvailable) {
        this.d = scrollingViewAvailable;
    }
}
