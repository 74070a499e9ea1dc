// Stand-in for a part of Google Drive for Android (play-services-drive, which is not served here).
// Drive's query sort order (com.google.android.gms.drive.query.SortOrder): the sort fields and a flag.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.query.internal.zzf;

import java.util.List;

public final class SortOrder {
    /**
     * Neither the sort fields nor the flag are kept, and the class is not parcelable, unlike
     * Drive's SortOrder, which holds both and travels as a safe parcel.
     */
    public SortOrder(List<zzf> sortFields, boolean flag) {
    }
}
