package app.drive;

import com.google.android.gms.internal.drive.zzhs;
import com.google.android.gms.internal.drive.zzif;
import com.google.android.gms.internal.drive.zzig;

import drivekeys.DriveKey;

/**
 * One creator serves two types: kind 0 builds SortOrder, any other kind builds zag.
 */
public final class DriveConstants {
    /**
     * Holds the same object as zzhs.zzkn; nothing new is created here.
     */
    public static final DriveKey API = zzhs.zzkn;

    // Reads zzif.zzld so that zzif is initialized together with this class.
    static {
        zzig field = zzif.zzld;
    }
}
