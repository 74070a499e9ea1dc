// Stand-in for Play Games services' AppContentCardEntity (play-services-games is not served).
// Its parcel form is the one the project's creator app.parcel.ParcelCreatorOne(2) reads.
package com.google.android.gms.games.appcontent;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

import app.parcel.ParcelCreatorOne;

/**
 * Holds a card's twelve values, including typed lists of nested action, annotation and condition
 * entities, and writes them as one safe-parcel object under ids 1 to 7 and 10 to 14, with nothing
 * at 8 or 9. ParcelCreatorOne(2) reads that form back. Unlike the Play Games class, this stub has
 * no accessors, so writeToParcel alone reads the fields.
 */
public final class AppContentCardEntity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppContentCardEntity> CREATOR = new ParcelCreatorOne(2);

    private final ArrayList<AppContentActionEntity> actions;
    private final ArrayList<AppContentAnnotationEntity> annotations;
    private final ArrayList<AppContentConditionEntity> conditions;
    private final String contentDescription;
    private final int currentSteps;
    private final String description;
    private final Bundle extras;
    private final String subtitle;
    private final String title;
    private final int totalSteps;
    private final String type;
    private final String id;

    public AppContentCardEntity(ArrayList<AppContentActionEntity> actions, ArrayList<AppContentAnnotationEntity> annotations,
                                ArrayList<AppContentConditionEntity> conditions, String contentDescription, int currentSteps,
                                String description, Bundle extras, String subtitle, String title, int totalSteps,
                                String type, String id) {
        this.actions = actions;
        this.annotations = annotations;
        this.conditions = conditions;
        this.contentDescription = contentDescription;
        this.currentSteps = currentSteps;
        this.description = description;
        this.extras = extras;
        this.subtitle = subtitle;
        this.title = title;
        this.totalSteps = totalSteps;
        this.type = type;
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeTypedList(dest, 1, actions, false);
        SafeParcelWriter.writeTypedList(dest, 2, annotations, false);
        SafeParcelWriter.writeTypedList(dest, 3, conditions, false);
        SafeParcelWriter.writeString(dest, 4, contentDescription, false);
        SafeParcelWriter.writeInt(dest, 5, currentSteps);
        SafeParcelWriter.writeString(dest, 6, description, false);
        SafeParcelWriter.writeBundle(dest, 7, extras, false);
        SafeParcelWriter.writeString(dest, 10, subtitle, false);
        SafeParcelWriter.writeString(dest, 11, title, false);
        SafeParcelWriter.writeInt(dest, 12, totalSteps);
        SafeParcelWriter.writeString(dest, 13, type, false);
        SafeParcelWriter.writeString(dest, 14, id, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
