// Stand-in for a part of Google Drive for Android (play-services-drive, which is not served here).
// The Drive event that carries one int (com.google.android.gms.drive.events.zzt); only built here.
package com.google.android.gms.drive.events;

public final class zzt {
    /**
     * The int is dropped here, while the library's event keeps it.
     */
    public zzt(int value) {
    }
}
