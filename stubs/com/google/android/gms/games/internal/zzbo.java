// Stand-in for Play Games services' service interface (com.google.android.gms.games.internal.zzbo,
// from play-services-games, which is not served), with the one call the project makes.
package com.google.android.gms.games.internal;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

public interface zzbo extends IInterface {
    /** The intent that resolves a saved-game conflict the service reported. */
    PendingIntent A() throws RemoteException;
}
