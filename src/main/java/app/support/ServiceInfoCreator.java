package app.support;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzo;

import app.parcel.ParcelReader;

/**
 * Builds zzo from tagged fields 1–5, passed to the constructor in id order.
 */
public final class ServiceInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int u = ParcelReader.readHeader(parcel);
        String str = null;
        IBinder iBinder = null;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        while (parcel.dataPosition() < u) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header select the field. Unknown ids are skipped.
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
        // Absent fields keep their defaults: a null string and binder, and false for all three
        // flags.
        return new zzo(str, z, z2, iBinder, z3);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzo[i];
    }
}
