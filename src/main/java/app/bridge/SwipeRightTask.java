/*
 * When run, calls onSwipeRight on whichever web view the owning listener holds at that moment.
 */
package app.bridge;

public final class SwipeRightTask implements Runnable {
    public final SwipeGestureListener owner;

    public SwipeRightTask(SwipeGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.webView.onSwipeRight();
    }
}
