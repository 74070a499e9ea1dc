/*
 * Rebuilds objects from a parcel as a Parcelable.Creator whose constructor argument picks the
 * type: kind 0 yields SortOrder and any other kind yields zag. Each branch gets the object's end
 * position from validateObjectHeader, then loops reading a field header int, dispatching on its id
 * and reading that field's value, until the data position reaches end. newArray follows the same
 * kind split, so the two methods stay consistent.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.internal.zzf;
import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

import app.parcel.ParcelReader;

public final class SortOrderParcelCreator implements Parcelable.Creator {
    /**
     * Never changes after construction; checked on every call rather than stored as separate
     * creator classes.
     */
    public final int kind;

    public SortOrderParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int kind   = this.kind;

        switch (kind) {
            case 0: {
                int end         = ParcelReader.validateObjectHeader(parcel);
                boolean flag2   = false;
                ArrayList list1 = null;

                while (parcel.dataPosition() < end) {
                    int x       = parcel.readInt();
                    // The char cast keeps only the low 16 bits of x as the field id, so 0x00050002
                    // dispatches as id 2, while the full x still goes to the readers.
                    char tok_id = (char) x;

                    switch (tok_id) {
                        case 1:
                            list1 = ParcelReader.createTypedList(parcel, x, zzf.CREATOR);

                            break;

                        case 2:
                            flag2 = ParcelReader.readBoolean(x, parcel);

                            break;

                        default:
                            // Any id besides 1 and 2 is handed to skipUnknownField, and missing
                            // fields keep their defaults: a null list and false.
                            ParcelReader.skipUnknownField(x, parcel);

                            break;
                    }
                }

                ParcelReader.ensureAtEnd(end, parcel);
                // ensureAtEnd above runs with the same end bound before any object is constructed.
                return new SortOrder(list1, flag2);
            }

            // Reached for every kind other than 0, including negative values.
            default: {
                String string2  = null;
                int end         = ParcelReader.validateObjectHeader(parcel);
                ArrayList list1 = null;

                while (parcel.dataPosition() < end) {
                    int x       = parcel.readInt();
                    char tok_id = (char) x;

                    switch (tok_id) {
                        case 1:
                            list1 = ParcelReader.createStringList(x, parcel);

                            break;

                        case 2:
                            string2 = ParcelReader.createString(x, parcel);

                            break;

                        default:
                            ParcelReader.skipUnknownField(x, parcel);

                            break;
                    }
                }

                ParcelReader.ensureAtEnd(end, parcel);
                return new zag(list1, string2);
            }
        }
    }

    @Override
    public final Object[] newArray(int x) {
        switch (kind) {
            case 0: return new SortOrder[x];
            default: return new zag[x];
        }
    }
}
