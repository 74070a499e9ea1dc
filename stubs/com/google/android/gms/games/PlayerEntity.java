// Stand-in for Play Games services' PlayerEntity (play-services-games is not served): a frozen copy
// of a Player's values.
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlayerEntity implements Player {
    public static final Parcelable.Creator<PlayerEntity> CREATOR = new Parcelable.Creator<PlayerEntity>() {
        @Override
        public PlayerEntity createFromParcel(Parcel source) {
            return new PlayerEntity(source.readString(), source.readString(), source.readString(), source.readString());
        }

        @Override
        public PlayerEntity[] newArray(int size) { return new PlayerEntity[size]; }
    };

    private final String playerId;
    private final String displayName;
    private final String title;
    private final String iconImageUrl;

    public PlayerEntity(Player player) {
        this(player.e(), player.j2(), player.getTitle(), player.c());
    }

    private PlayerEntity(String playerId, String displayName, String title, String iconImageUrl) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.title = title;
        this.iconImageUrl = iconImageUrl;
    }

    @Override
    public String e() { return playerId; }

    @Override
    public String j2() { return displayName; }

    @Override
    public String getTitle() { return title; }

    @Override
    public String c() { return iconImageUrl; }

    @Override
    public int describeContents() { return 0; }

    /**
     * Four plain strings in a row with no safe-parcel header, unlike the library's PlayerEntity,
     * whose parcel form is a safe-parcel object with many more fields; only this class's CREATOR
     * reads this form back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playerId);
        dest.writeString(displayName);
        dest.writeString(title);
        dest.writeString(iconImageUrl);
    }
}
