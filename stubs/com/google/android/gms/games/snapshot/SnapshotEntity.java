// Stand-in for Play Games services' SnapshotEntity (play-services-games is not served): a saved
// game, its metadata and its contents.
package com.google.android.gms.games.snapshot;

public final class SnapshotEntity {
    /**
     * Both arguments are dropped in this stub, unlike the real entity, which keeps and returns
     * them.
     */
    public SnapshotEntity(SnapshotMetadataEntity metadata, SnapshotContentsEntity contents) {
    }
}
