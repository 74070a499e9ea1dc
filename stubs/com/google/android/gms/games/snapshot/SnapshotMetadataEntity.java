// Stand-in for Play Games services' SnapshotMetadataEntity (play-services-games is not served): a
// frozen copy of one saved game's metadata.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadataEntity {
    private final String snapshotId;
    private final String uniqueName;
    private final String title;
    private final String description;
    private final long lastModifiedTimestamp;

    public SnapshotMetadataEntity(SnapshotMetadataRef ref) {
        this.snapshotId = ref.getSnapshotId();
        this.uniqueName = ref.getUniqueName();
        this.title = ref.getTitle();
        this.description = ref.getDescription();
        this.lastModifiedTimestamp = ref.getLastModifiedTimestamp();
    }

    public String getSnapshotId() { return snapshotId; }

    public String getUniqueName() { return uniqueName; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public long getLastModifiedTimestamp() { return lastModifiedTimestamp; }
}
