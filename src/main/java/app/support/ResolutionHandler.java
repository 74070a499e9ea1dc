/*
 * Handles messages on a Looper to check Google Play services availability and, for certain failing
 * results, post the library's error notification. Only message code 1 does any work; every other
 * message is ignored.
 */
package app.support;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.internal.base.zaq;
import com.google.android.gms.internal.common.zzd;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint({"HandlerLeak"})
public final class ResolutionHandler extends zaq {
    public final GoogleApiAvailability helper;
    public final Context appContext;

    public ResolutionHandler(GoogleApiAvailability presenceKey, Context context) {
        // Uses the calling thread's looper and falls back to the main looper when the thread has
        // none, so construction also works on threads without a looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.helper = presenceKey;
        // Keeping the application context instead of the given one avoids holding a shorter-lived
        // context for the handler's lifetime.
        this.appContext = context.getApplicationContext();
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        PendingIntent activity;
        int i = message.what;
        if (i != 1) {
            return;
        }
        int availability = this.helper.isGooglePlayServicesAvailable(this.appContext);
        this.helper.getClass();
        // Only these four availability results lead to a notification; any other result returns
        // without action.
        if (availability == 1 || availability == 2 || availability == 3 || availability == 9) {
            GoogleApiAvailability presenceKey = this.helper;
            Context context = this.appContext;
            Intent intent = presenceKey.getErrorResolutionIntent(context, availability,
                    "n");
            if (intent == null) {
                activity = null;
            } else {
                activity = PendingIntent.getActivity(context, 0, intent, zzd.zza | 134217728);
            }
            presenceKey.showErrorNotification(context, availability);
        }
    }
}
