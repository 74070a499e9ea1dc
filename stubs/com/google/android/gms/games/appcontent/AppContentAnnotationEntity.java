// Stand-in for Play Games services' AppContentAnnotationEntity (play-services-games is not served).
// Its parcel form is the one the project's creator app.parcel.RequestDataCreator(3) reads.
package com.google.android.gms.games.appcontent;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.RequestDataCreator;

/**
 * Holds an annotation's nine values and writes them as one safe-parcel object under ids 1 to 3 and
 * 5 to 10, with nothing at 4. Unlike the Play Games class, it has no accessors, so only
 * writeToParcel reads the fields.
 */
public final class AppContentAnnotationEntity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppContentAnnotationEntity> CREATOR = new RequestDataCreator(3);

    private final String description;
    private final Uri imageUri;
    private final String title;
    private final String id;
    private final String layoutSlot;
    private final String imageDefaultId;
    private final int imageHeight;
    private final int imageWidth;
    private final Bundle modifiers;

    public AppContentAnnotationEntity(String description, Uri imageUri, String title, String id, String layoutSlot,
                                      String imageDefaultId, int imageHeight, int imageWidth, Bundle modifiers) {
        this.description = description;
        this.imageUri = imageUri;
        this.title = title;
        this.id = id;
        this.layoutSlot = layoutSlot;
        this.imageDefaultId = imageDefaultId;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.modifiers = modifiers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, description, false);
        SafeParcelWriter.writeParcelable(dest, 2, imageUri, flags, false);
        SafeParcelWriter.writeString(dest, 3, title, false);
        SafeParcelWriter.writeString(dest, 5, id, false);
        SafeParcelWriter.writeString(dest, 6, layoutSlot, false);
        SafeParcelWriter.writeString(dest, 7, imageDefaultId, false);
        SafeParcelWriter.writeInt(dest, 8, imageHeight);
        SafeParcelWriter.writeInt(dest, 9, imageWidth);
        SafeParcelWriter.writeBundle(dest, 10, modifiers, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
