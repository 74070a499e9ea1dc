// Stand-in for the game engine's Play Games client (com.sellerex.titan.GoogleServiceClient), which
// is not in the project: the signed-in player's id and name the sign-in callback stores, and the
// engine's notice of a sign-in. No Play Games sign-in happens here, so it stays "not signed in".
package com.sellerex.titan;

public class GoogleServiceClient {
    public String playerId;
    public String playerName;
    public boolean signedIn;

    /** Tells the engine a player signed in (the engine's native side in the game). */
    public static void onSignIn() {
    }
}
