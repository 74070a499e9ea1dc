// Stand-in for a part of Google Drive for Android (play-services-drive, which is not served here).
// The Drive event that carries a form id (com.google.android.gms.drive.events.zzr); only built here.
package com.google.android.gms.drive.events;

import com.google.android.gms.internal.drive.zzh;

public final class zzr {
    /**
     * The form id is dropped here, while the library's event keeps it.
     */
    public zzr(zzh formId) {
    }
}
