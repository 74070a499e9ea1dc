// Stand-in for Play Games services' PlayerLevelInfo (play-services-games is not served). Its parcel
// form is the one the project's creator app.parcel.ParcelCreatorTwo(4) reads.
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.ParcelCreatorTwo;

public final class PlayerLevelInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PlayerLevelInfo> CREATOR = new ParcelCreatorTwo(4);

    private final long currentXpTotal;
    private final long lastLevelUpTimestamp;
    private final PlayerLevel currentLevel;
    private final PlayerLevel nextLevel;

    /**
     * Nothing is checked here, while the library's PlayerLevelInfo refuses null current and next
     * levels.
     */
    public PlayerLevelInfo(long currentXpTotal, long lastLevelUpTimestamp, PlayerLevel currentLevel, PlayerLevel nextLevel) {
        this.currentXpTotal = currentXpTotal;
        this.lastLevelUpTimestamp = lastLevelUpTimestamp;
        this.currentLevel = currentLevel;
        this.nextLevel = nextLevel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeLong(dest, 1, currentXpTotal);
        SafeParcelWriter.writeLong(dest, 2, lastLevelUpTimestamp);
        SafeParcelWriter.writeParcelable(dest, 3, currentLevel, flags, false);
        SafeParcelWriter.writeParcelable(dest, 4, nextLevel, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
