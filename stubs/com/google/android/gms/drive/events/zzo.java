// Stand-in for a part of Google Drive for Android (play-services-drive, which is not served here).
// The Drive event that carries a DataHolder, a flag and an int (com.google.android.gms.drive.events.zzo);
// only built here.
package com.google.android.gms.drive.events;

import com.google.android.gms.common.data.DataHolder;

public final class zzo {
    /**
     * Nothing is kept of the arguments here, while the library's event holds the values it is
     * built with.
     */
    public zzo(DataHolder dataHolder, boolean flag, int value) {
    }
}
