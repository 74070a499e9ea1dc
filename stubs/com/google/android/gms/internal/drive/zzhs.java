// Stand-in for a part of Google Drive for Android (play-services-drive, which is not served here).
// Drive's holder of its API key zzkn (com.google.android.gms.internal.drive.zzhs).
package com.google.android.gms.internal.drive;

import drivekeys.DriveKey;

public final class zzhs {
    public static final DriveKey zzkn = new DriveKey();

    private zzhs() {
    }
}
