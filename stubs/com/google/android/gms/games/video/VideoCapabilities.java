// Stand-in for Play Games services' VideoCapabilities (play-services-games is not served). Its
// parcel form is the one the project's creator app.parcel.ConfigDataCreator(3) reads.
package com.google.android.gms.games.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.ConfigDataCreator;

/**
 * Unlike the library's class, which has supportsCaptureMode, supportsQualityLevel,
 * isFullySupported, equals and hashCode, this stub only holds the values and writes them as fields
 * 1 to 5.
 */
public final class VideoCapabilities extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VideoCapabilities> CREATOR = new ConfigDataCreator(3);

    private final boolean cameraSupported;
    private final boolean micSupported;
    private final boolean storageWriteSupported;
    private final boolean[] captureModesSupported;
    private final boolean[] qualityLevelsSupported;

    public VideoCapabilities(boolean cameraSupported, boolean micSupported, boolean storageWriteSupported,
                             boolean[] captureModesSupported, boolean[] qualityLevelsSupported) {
        this.cameraSupported = cameraSupported;
        this.micSupported = micSupported;
        this.storageWriteSupported = storageWriteSupported;
        this.captureModesSupported = captureModesSupported;
        this.qualityLevelsSupported = qualityLevelsSupported;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBoolean(dest, 1, cameraSupported);
        SafeParcelWriter.writeBoolean(dest, 2, micSupported);
        SafeParcelWriter.writeBoolean(dest, 3, storageWriteSupported);
        SafeParcelWriter.writeBooleanArray(dest, 4, captureModesSupported, false);
        SafeParcelWriter.writeBooleanArray(dest, 5, qualityLevelsSupported, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
