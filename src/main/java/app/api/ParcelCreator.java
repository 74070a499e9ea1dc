package app.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.sellerex.id.PresentationInfo;

import app.parcel.ParcelReader;
import kotlin.jvm.internal.Intrinsics;

public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String str = null;
                int i = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == '\u0001') {
                        i = ParcelReader.readInt(header, parcel);
                    } else if (c != '\u0002') {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        str = ParcelReader.createString(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new Scope(str);
            }
            default: {
                Intrinsics.checkNotNullParameter(parcel, "source");
                return PresentationInfo.ProfileSelector.INSTANCE;
            }
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0: {
                return new Scope[i];
            }
            default: {
                return new PresentationInfo.ProfileSelector[i];
            }
        }
    }
}
