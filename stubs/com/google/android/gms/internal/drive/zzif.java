// Stand-in for a part of Google Drive for Android (play-services-drive, which is not served here).
// Drive's holder of zzld (com.google.android.gms.internal.drive.zzif).
package com.google.android.gms.internal.drive;

public final class zzif {
    public static final zzig zzld = new zzig();

    private zzif() {
    }
}
