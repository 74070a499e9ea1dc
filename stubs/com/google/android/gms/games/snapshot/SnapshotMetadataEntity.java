// Stand-in for Play Games services' SnapshotMetadataEntity (play-services-games is not served): a
// frozen copy of one saved game's metadata.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadataEntity {
    /**
     * The row is not read in this stub, unlike the real entity, which copies its values.
     */
    public SnapshotMetadataEntity(SnapshotMetadataRef ref) {
    }
}
