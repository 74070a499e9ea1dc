// Stand-in for Play Games services' PlayerLevel (play-services-games is not served). Its parcel
// form is the one the project's creator app.parcel.ParcelCreatorOne(3) reads.
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.ParcelCreatorOne;

public final class PlayerLevel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PlayerLevel> CREATOR = new ParcelCreatorOne(3);

    private final int levelNumber;
    private final long minXp;
    private final long maxXp;

    /**
     * No check on the XP bounds here, while the library's PlayerLevel refuses a negative min XP or
     * a max XP that is not above the min.
     */
    public PlayerLevel(int levelNumber, long minXp, long maxXp) {
        this.levelNumber = levelNumber;
        this.minXp = minXp;
        this.maxXp = maxXp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, levelNumber);
        SafeParcelWriter.writeLong(dest, 2, minXp);
        SafeParcelWriter.writeLong(dest, 3, maxXp);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
