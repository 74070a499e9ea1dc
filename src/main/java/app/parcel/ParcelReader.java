/*
 * Adapts the Play services SafeParcelReader to an argument order where field readers take (header,
 * parcel), while the readers that take a creator keep (parcel, header, creator). The end position
 * that validateObjectHeader returns is the value ensureAtEnd checks against once the fields have
 * been read. Between those two calls, each field header is passed to a typed reader or to
 * skipUnknownField. Every method only reorders its arguments and delegates, so how bad sizes or
 * truncated data are handled is up to SafeParcelReader.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reads "safe parcels" (an object header giving its size, then fields each led by an int header
 * of field id and size) with the argument order the app's creators use: field readers take
 * (header, parcel); the readers that take a creator take (parcel, header, creator).
 * Everything is handed to the Play services {@link SafeParcelReader}.
 */
public final class ParcelReader {

    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private ParcelReader() {}

    /** Reads the object header and returns the position where the object's fields end. */
    public static int validateObjectHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    /** Fails when the parcel was not read exactly up to {@code end}. */
    public static void ensureAtEnd(int end, Parcel parcel) {
        // Reverses SafeParcelReader's (parcel, end) order to match the rest of this class; end
        // must be the value validateObjectHeader returned for the same object.
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    /** Same as {@link #skipField}. */
    public static void skipUnknownField(int header, Parcel parcel) {
        // Moves the position past the field, using the size given in its header, so fields with
        // ids the creator does not handle are passed over instead of being misread.
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static int readInt(int header, Parcel parcel) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static long readLong(int header, Parcel parcel) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static float readFloat(int header, Parcel parcel) {
        return SafeParcelReader.readFloat(parcel, header);
    }

    public static boolean readBoolean(int header, Parcel parcel) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static String createString(int header, Parcel parcel) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static String[] createStringArray(int header, Parcel parcel) {
        return SafeParcelReader.createStringArray(parcel, header);
    }

    public static ArrayList<String> createStringList(int header, Parcel parcel) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    /**
     * The name differs from its delegate: this calls createBooleanArray, which builds a new array
     * from the field's contents.
     */
    public static boolean[] readBooleanArray(int header, Parcel parcel) {
        return SafeParcelReader.createBooleanArray(parcel, header);
    }

    public static Bundle createBundle(int header, Parcel parcel) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static IBinder readIBinder(int header, Parcel parcel) {
        return SafeParcelReader.readIBinder(parcel, header);
    }

    /**
     * Here the parcel comes first, unlike in the field readers; the creator builds the nested
     * object from the bytes of this one field.
     */
    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    /**
     * Same order as createParcelable; each element of the list is built by the creator.
     */
    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }
}
