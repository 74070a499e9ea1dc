// Stand-in for Play Games services' AchievementEntity (play-services-games is not served). Its
// parcel form is the one the project's creator app.parcel.GameDataCreator(2) reads.
package com.google.android.gms.games.achievement;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.PlayerEntity;

import app.parcel.GameDataCreator;

/**
 * Holds an achievement's eighteen values, fixed in the constructor, and writes them as one
 * safe-parcel object under field ids 1 to 18 in constructor order, with the player nested as a
 * parcelable; GameDataCreator(2) reads that form back. Unlike the Play Games class, which offers
 * accessors for these values, this stub has none, so its private fields are read only by
 * writeToParcel.
 */
public final class AchievementEntity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AchievementEntity> CREATOR = new GameDataCreator(2);

    private final String id;
    private final int type;
    private final String name;
    private final String description;
    private final Uri unlockedImageUri;
    private final String unlockedImageUrl;
    private final Uri revealedImageUri;
    private final String revealedImageUrl;
    private final int totalSteps;
    private final String formattedTotalSteps;
    private final PlayerEntity player;
    private final int state;
    private final int currentSteps;
    private final String formattedCurrentSteps;
    private final long lastUpdatedTimestamp;
    private final long xpValue;
    private final float rarityPercent;
    private final String applicationId;

    public AchievementEntity(String id, int type, String name, String description, Uri unlockedImageUri,
                             String unlockedImageUrl, Uri revealedImageUri, String revealedImageUrl, int totalSteps,
                             String formattedTotalSteps, PlayerEntity player, int state, int currentSteps,
                             String formattedCurrentSteps, long lastUpdatedTimestamp, long xpValue,
                             float rarityPercent, String applicationId) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.description = description;
        this.unlockedImageUri = unlockedImageUri;
        this.unlockedImageUrl = unlockedImageUrl;
        this.revealedImageUri = revealedImageUri;
        this.revealedImageUrl = revealedImageUrl;
        this.totalSteps = totalSteps;
        this.formattedTotalSteps = formattedTotalSteps;
        this.player = player;
        this.state = state;
        this.currentSteps = currentSteps;
        this.formattedCurrentSteps = formattedCurrentSteps;
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
        this.xpValue = xpValue;
        this.rarityPercent = rarityPercent;
        this.applicationId = applicationId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, id, false);
        SafeParcelWriter.writeInt(dest, 2, type);
        SafeParcelWriter.writeString(dest, 3, name, false);
        SafeParcelWriter.writeString(dest, 4, description, false);
        SafeParcelWriter.writeParcelable(dest, 5, unlockedImageUri, flags, false);
        SafeParcelWriter.writeString(dest, 6, unlockedImageUrl, false);
        SafeParcelWriter.writeParcelable(dest, 7, revealedImageUri, flags, false);
        SafeParcelWriter.writeString(dest, 8, revealedImageUrl, false);
        SafeParcelWriter.writeInt(dest, 9, totalSteps);
        SafeParcelWriter.writeString(dest, 10, formattedTotalSteps, false);
        SafeParcelWriter.writeParcelable(dest, 11, player, flags, false);
        SafeParcelWriter.writeInt(dest, 12, state);
        SafeParcelWriter.writeInt(dest, 13, currentSteps);
        SafeParcelWriter.writeString(dest, 14, formattedCurrentSteps, false);
        SafeParcelWriter.writeLong(dest, 15, lastUpdatedTimestamp);
        SafeParcelWriter.writeLong(dest, 16, xpValue);
        SafeParcelWriter.writeFloat(dest, 17, rarityPercent);
        SafeParcelWriter.writeString(dest, 18, applicationId, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
