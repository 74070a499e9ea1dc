// Stand-in for Play Games services' SnapshotMetadataRef (play-services-games is not served): one
// row of a saved-game metadata DataHolder.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.data.DataBufferRef;
import com.google.android.gms.common.data.DataHolder;

public final class SnapshotMetadataRef extends DataBufferRef {
    public SnapshotMetadataRef(DataHolder holder, int row) {
        super(holder, row);
    }

    public String getSnapshotId() { return getString("external_snapshot_id"); }

    public String getUniqueName() { return getString("unique_name"); }

    public String getTitle() { return getString("title"); }

    public String getDescription() { return getString("description"); }

    public long getLastModifiedTimestamp() { return getLong("last_modified_timestamp"); }
}
