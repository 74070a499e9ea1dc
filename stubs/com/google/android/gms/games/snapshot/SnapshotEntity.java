// Stand-in for Play Games services' SnapshotEntity (play-services-games is not served): a saved
// game, its metadata and its contents.
package com.google.android.gms.games.snapshot;

public final class SnapshotEntity {
    private final SnapshotMetadataEntity metadata;
    private final SnapshotContentsEntity contents;

    public SnapshotEntity(SnapshotMetadataEntity metadata, SnapshotContentsEntity contents) {
        this.metadata = metadata;
        this.contents = contents;
    }

    public SnapshotMetadataEntity getMetadata() { return metadata; }

    public SnapshotContentsEntity getSnapshotContents() { return contents; }
}
