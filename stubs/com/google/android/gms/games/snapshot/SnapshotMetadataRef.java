// Stand-in for Play Games services' SnapshotMetadataRef (play-services-games is not served): one
// row of a saved-game metadata DataHolder.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.data.DataBufferRef;
import com.google.android.gms.common.data.DataHolder;

public final class SnapshotMetadataRef extends DataBufferRef {
    public SnapshotMetadataRef(DataHolder holder, int row) {
        super(holder, row);
    }
}
