// Stand-in for Play Games services' PlayerRef (play-services-games is not served): one row of a
// player DataHolder read as a Player.
package com.google.android.gms.games;

import android.os.Parcel;

import com.google.android.gms.common.data.DataBufferRef;
import com.google.android.gms.common.data.DataHolder;

public final class PlayerRef extends DataBufferRef implements Player {
    public PlayerRef(DataHolder holder, int row) {
        super(holder, row);
    }

    @Override
    public String e() { return getString("external_player_id"); }

    @Override
    public String j2() { return getString("profile_name"); }

    @Override
    public String getTitle() { return getString("player_title"); }

    @Override
    public String c() { return getString("profile_icon_image_url"); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new PlayerEntity(this).writeToParcel(dest, flags);
    }
}
