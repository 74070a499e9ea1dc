/*
 * Serves three parcelable types from one Creator class, choosing by the type fixed at
 * construction: 0 for zzq, 1 for RealTimeMessage, and any other value for
 * GameFragment.BackStackEntry. createFromParcel and newArray switch on the same value, so they
 * always agree on the type.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzq;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.sellerex.id.model.IdProfile;
import app.account.games.GameFragment;

import kotlin.jvm.internal.Intrinsics;
import app.parcel.ParcelReader;

public final class MultiTypeCreator implements Parcelable.Creator {
    public final int type;
    public MultiTypeCreator(int type) {
        this.type = type;
    }
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                int start = parcel.dataPosition();
                // The served class has no public constructor: its own CREATOR reads the object again from here.
                int w = ParcelReader.validateObjectHeader(parcel);
                String str = null;
                boolean bool = false;
                int i = 0;
                int status = 0;

                // This pass walks every tagged field, tags 1 to 4 and any skipped unknown ones, so
                // that ensureAtEnd can confirm the object ends where its header says.
                for (; parcel.dataPosition() < w;) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            bool = ParcelReader.readBoolean(readInt, parcel);
                            break;
                        case 2:
                            str = ParcelReader.createString(readInt, parcel);
                            break;
                        case 3:
                            i = ParcelReader.readInt(readInt, parcel);
                            break;
                        case 4:
                            status = ParcelReader.readInt(readInt, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(readInt, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(w, parcel);
                // Rewinding to the saved start lets zzq.CREATOR read the whole object, header
                // included; without it, that read would begin past the object.
                parcel.setDataPosition(start);
                return zzq.CREATOR.createFromParcel(parcel);
            case 1:
                return new RealTimeMessage(parcel);
            default:
                // The parcel is null-checked first, so a null source fails with an error naming
                // the parameter rather than later inside the reads.
                Intrinsics.checkNotNullParameter(parcel, "source");
                // Reads the IdProfile and then a string, in that fixed order, so the parcel must
                // hold them in the same order.
                return new GameFragment.BackStackEntry((IdProfile) parcel.readParcelable(IdProfile.class.getClassLoader()), parcel.readString());
        }
    }
    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new zzq[size];
            case 1:
                return new RealTimeMessage[size];
            default:
                return new GameFragment.BackStackEntry[size];
        }
    }
}
