/*
 * Runnable that, if the weakly held help-center view still exists, prepares it, loads the given
 * URL, then refreshes its content; a collected view makes it a no-op.
 */
package app.helpcenter;

import java.lang.ref.WeakReference;

import common.CallbackHolder;

public final class HelpCenterUpdateTask implements Runnable {

    public final CallbackHolder holder;
    public final String url;

    public HelpCenterUpdateTask(CallbackHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public final void run() {
        HelpCenterView view = (HelpCenterView) ((WeakReference) holder.viewRef).get();
        if (view != null) {
            view.prepareView();
            view.loadUrl(url);
            view.refreshContent();
        }
    }
}
