// Stand-in for a part of Google Drive for Android (play-services-drive, which is not served here).
// Drive's query sort order (com.google.android.gms.drive.query.SortOrder): the sort fields and a flag.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.query.internal.zzf;

import java.util.List;

public final class SortOrder {
    public final List<zzf> sortFields;
    public final boolean flag;

    public SortOrder(List<zzf> sortFields, boolean flag) {
        this.sortFields = sortFields;
        this.flag = flag;
    }
}
