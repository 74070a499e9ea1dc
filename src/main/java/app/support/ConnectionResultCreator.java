/*
 * Rebuilds a ConnectionResult from a parcel of tagged fields, reading each field by the tag in its
 * header and skipping tags it does not know.
 */
package app.support;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import app.parcel.ParcelReader;

public final class ConnectionResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int u = ParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str = null;
        PendingIntent pendingIntent = null;
        int i2 = 0;
        while (parcel.dataPosition() < u) {
            int readInt = parcel.readInt();
            // The field tag is the low 16 bits of the header int. For example, a header whose low
            // 16 bits are 2 supplies the status code.
            char c = (char) readInt;
            if (c == 1) {
                i = ParcelReader.readInt(readInt, parcel);
            } else if (c == 2) {
                i2 = ParcelReader.readInt(readInt, parcel);
            } else if (c == 3) {
                pendingIntent = ParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
            } else if (c != 4) {
                ParcelReader.skipUnknownField(readInt, parcel);
            } else {
                str = ParcelReader.createString(readInt, parcel);
            }
        }
        // Fails if the read position does not land exactly on the end offset returned by
        // validateObjectHeader.
        ParcelReader.ensureAtEnd(u, parcel);
        return new ConnectionResult(i2, pendingIntent, str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ConnectionResult[i];
    }
}
