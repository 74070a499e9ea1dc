// Stand-in for Play Games services' AppContentActionEntity (play-services-games is not served).
// Its parcel form is the one the project's creator app.parcel.ConfigDataCreator(2) reads.
package com.google.android.gms.games.appcontent;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

import app.parcel.ConfigDataCreator;

/**
 * Holds an app-content action's seven values and writes them as one safe-parcel object under ids 1
 * to 3 and 6 to 9, with nothing at 4 or 5. Unlike the Play Games class, it offers no accessors, so
 * the fields are read only by writeToParcel.
 */
public final class AppContentActionEntity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppContentActionEntity> CREATOR = new ConfigDataCreator(2);

    private final ArrayList<AppContentConditionEntity> conditions;
    private final String contentDescription;
    private final Bundle extras;
    private final String type;
    private final String id;
    private final AppContentAnnotationEntity annotation;
    private final String overflowText;

    public AppContentActionEntity(ArrayList<AppContentConditionEntity> conditions, String contentDescription, Bundle extras,
                                  String type, String id, AppContentAnnotationEntity annotation, String overflowText) {
        this.conditions = conditions;
        this.contentDescription = contentDescription;
        this.extras = extras;
        this.type = type;
        this.id = id;
        this.annotation = annotation;
        this.overflowText = overflowText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeTypedList(dest, 1, conditions, false);
        SafeParcelWriter.writeString(dest, 2, contentDescription, false);
        SafeParcelWriter.writeBundle(dest, 3, extras, false);
        SafeParcelWriter.writeString(dest, 6, type, false);
        SafeParcelWriter.writeString(dest, 7, id, false);
        SafeParcelWriter.writeParcelable(dest, 8, annotation, flags, false);
        SafeParcelWriter.writeString(dest, 9, overflowText, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
