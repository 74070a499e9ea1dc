// Stand-in for a part of Google Drive for Android (play-services-drive, which is not served here).
// A Drive form id (com.google.android.gms.internal.drive.zzh). Its fields are not known here: CREATOR
// passes over the safe-parcel object and gives an empty id.
package com.google.android.gms.internal.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzh implements Parcelable {
    public static final Parcelable.Creator<zzh> CREATOR = new Parcelable.Creator<zzh>() {
        @Override
        public zzh createFromParcel(Parcel parcel) {
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new zzh();
        }

        @Override
        public zzh[] newArray(int size) {
            return new zzh[size];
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
