// Stand-in for Play Games services' SnapshotContentsEntity (play-services-games is not served): a
// saved game's contents.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.drive.Contents;

public final class SnapshotContentsEntity {
    /**
     * The contents are dropped in this stub, unlike the real entity, which keeps them.
     */
    public SnapshotContentsEntity(Contents contents) {
    }
}
