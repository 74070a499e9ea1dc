/*
 * Builds snapshot entities from the rows of a DataHolder, pairing each row's metadata with one of
 * the given Contents, and closes the holder before the constructor returns. The parent reads the
 * status first, so the status stays valid after closing.
 */
package games.callback;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataRef;

import app.common.StateChecks;

public final class SnapshotResult extends DataHolderResult {
    public SnapshotResult(DataHolder dataHolder, Contents metadata1, Contents status1, Contents status2) {
        super(dataHolder);
        try {
            int dataHolder1 = dataHolder.getCount();
            if (dataHolder1 != 0) {
                // No rows builds nothing. One row requires a status code other than 4004 and pairs
                // row 0 with the first Contents. Two or more rows pair rows 0 and 1 with the first
                // and second Contents.
                if (dataHolder1 != 1) {
                    new SnapshotEntity(new SnapshotMetadataEntity(new SnapshotMetadataRef(dataHolder, 0)), new SnapshotContentsEntity(metadata1));
                    new SnapshotEntity(new SnapshotMetadataEntity(new SnapshotMetadataRef(dataHolder, 1)), new SnapshotContentsEntity(status1));

                } else {
                    StateChecks.checkState(dataHolder.getStatusCode() != 4004);
                    new SnapshotEntity(new SnapshotMetadataEntity(new SnapshotMetadataRef(dataHolder, 0)), new SnapshotContentsEntity(metadata1));
                }
            }
        } finally {
            dataHolder.close();
        }
        new SnapshotContentsEntity(status2);
    }
}
