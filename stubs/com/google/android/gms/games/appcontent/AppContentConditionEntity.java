// Stand-in for Play Games services' AppContentConditionEntity (play-services-games is not served).
// Its parcel form is the one the project's creator app.parcel.ParcelCreatorTwo(3) reads.
package com.google.android.gms.games.appcontent;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.ParcelCreatorTwo;

/**
 * Unlike the library's class, which implements AppContentCondition with getters, equals and
 * hashCode, this stub only holds the four values and writes them as fields 1 to 4.
 */
public final class AppContentConditionEntity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppContentConditionEntity> CREATOR = new ParcelCreatorTwo(3);

    private final String defaultValue;
    private final String expectedValue;
    private final String predicate;
    private final Bundle predicateParameters;

    public AppContentConditionEntity(String defaultValue, String expectedValue, String predicate, Bundle predicateParameters) {
        this.defaultValue = defaultValue;
        this.expectedValue = expectedValue;
        this.predicate = predicate;
        this.predicateParameters = predicateParameters;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, defaultValue, false);
        SafeParcelWriter.writeString(dest, 2, expectedValue, false);
        SafeParcelWriter.writeString(dest, 3, predicate, false);
        SafeParcelWriter.writeBundle(dest, 4, predicateParameters, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
