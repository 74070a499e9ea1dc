// Stand-in for Play Games services' Player (com.google.android.gms.games.Player, from
// play-services-games, which is not served). Only the members the project calls, under the names it
// calls them by. No Play Games sign-in happens here, so nothing hands out a signed-in player.
package com.google.android.gms.games;

import android.os.Parcelable;

/**
 * Extends only Parcelable, while the library's Player is also freezable, with freeze giving a
 * PlayerEntity.
 */
public interface Player extends Parcelable {
    /** The player's id. */
    String e();

    /** The player's display name. */
    String j2();

    /** The player's title. */
    String getTitle();

    /** The player's icon image URL (a guess from the sign-in callback, which only hands it on). */
    String c();
}
