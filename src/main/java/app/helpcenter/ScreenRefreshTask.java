/*
 * Runnable that reloads the help-center view if the holder's weak reference still points to one;
 * otherwise it does nothing.
 */
package app.helpcenter;

import java.lang.ref.WeakReference;

import common.CallbackHolder;

public final class ScreenRefreshTask implements Runnable {

    public final CallbackHolder holder;

    public ScreenRefreshTask(CallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        HelpCenterView view = (HelpCenterView) ((WeakReference) holder.viewRef).get();
        if (view != null) {
            view.reload();
        }
    }
}
