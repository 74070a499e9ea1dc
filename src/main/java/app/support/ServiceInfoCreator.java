/*
 * Checks that a parcelled zzn is well formed, then hands the same bytes to zzn's own creator, so a
 * malformed length fails here before any object is built.
 */
package app.support;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzn;

import app.parcel.ParcelReader;

/**
 * Builds zzn from tagged fields 1–5: they are checked here, then zzn's own CREATOR reads them.
 */
public final class ServiceInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int start = parcel.dataPosition();
        // The served class has no public constructor: its own CREATOR reads the object again from here.
        int u = ParcelReader.validateObjectHeader(parcel);
        String str = null;
        IBinder iBinder = null;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        // Field types follow the tag: 1 is a string, 2, 3 and 5 are booleans, and 4 is a binder.
        // Any other tag is skipped, so extra fields do not break the walk.
        while (parcel.dataPosition() < u) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    str = ParcelReader.createString(readInt, parcel);
                    break;
                case 2:
                    z = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 3:
                    z2 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 4:
                    iBinder = ParcelReader.readIBinder(readInt, parcel);
                    break;
                case 5:
                    z3 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(u, parcel);
        // Rewinding to the saved start is required, because zzn.CREATOR expects to read the header
        // itself.
        parcel.setDataPosition(start);
        return zzn.CREATOR.createFromParcel(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // The array type matches what createFromParcel returns.
        return new zzn[i];
    }
}
