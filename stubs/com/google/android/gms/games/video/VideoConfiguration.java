// Stand-in for Play Games services' VideoConfiguration (play-services-games is not served). Its
// parcel form is the one the project's creator app.parcel.RequestDataCreator(4) reads.
package com.google.android.gms.games.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.RequestDataCreator;

/**
 * The library's constructor rejects an invalid quality level or capture mode, and the class has
 * getters; this stub checks nothing and has no getters.
 */
public final class VideoConfiguration extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VideoConfiguration> CREATOR = new RequestDataCreator(4);

    private final int qualityLevel;
    private final int captureMode;
    private final boolean firstFlag;
    private final boolean secondFlag;
    private final boolean thirdFlag;

    public VideoConfiguration(int qualityLevel, int captureMode, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.qualityLevel = qualityLevel;
        this.captureMode = captureMode;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, qualityLevel);
        SafeParcelWriter.writeInt(dest, 2, captureMode);
        SafeParcelWriter.writeBoolean(dest, 7, firstFlag);
        SafeParcelWriter.writeBoolean(dest, 8, secondFlag);
        SafeParcelWriter.writeBoolean(dest, 9, thirdFlag);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
