// Stand-in for Play Games services' saved-game metadata buffer (here app.games.MetadataBuffer; the
// library, play-services-games, is not served): the rows of a metadata DataHolder.
package app.games;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.snapshot.SnapshotMetadataRef;

public final class MetadataBuffer extends AbstractDataBuffer<SnapshotMetadataRef> {
    public MetadataBuffer(DataHolder holder) {
        super(holder);
    }

    @Override
    public SnapshotMetadataRef get(int position) {
        return new SnapshotMetadataRef(mDataHolder, position);
    }
}
