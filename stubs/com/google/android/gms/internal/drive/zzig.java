// Stand-in for a part of Google Drive for Android (play-services-drive, which is not served here).
// The value type of Drive's zzif.zzld (com.google.android.gms.internal.drive.zzig); it holds nothing here.
package com.google.android.gms.internal.drive;

public final class zzig {
}
