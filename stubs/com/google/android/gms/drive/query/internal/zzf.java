// Stand-in for a part of Google Drive for Android (play-services-drive, which is not served here).
// One field of a Drive sort order (com.google.android.gms.drive.query.internal.zzf). Its fields are not
// known here: CREATOR passes over the safe-parcel object and gives an empty entry.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzf implements Parcelable {
    public static final Parcelable.Creator<zzf> CREATOR = new Parcelable.Creator<zzf>() {
        @Override
        public zzf createFromParcel(Parcel parcel) {
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new zzf();
        }

        @Override
        public zzf[] newArray(int size) {
            return new zzf[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(0xffff0000 | 20293);
        dest.writeInt(0);
    }
}
