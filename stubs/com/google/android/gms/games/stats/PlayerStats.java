// Stand-in for Play Games services' PlayerStats (play-services-games is not served): the values a
// PlayerStatsEntity copies.
package com.google.android.gms.games.stats;

import android.os.Bundle;

public interface PlayerStats {
    float getAverageSessionLength();

    float getChurnProbability();

    int getDaysSinceLastPlayed();

    int getNumberOfPurchases();

    int getNumberOfSessions();

    float getSessionPercentile();

    float getSpendPercentile();

    Bundle getRawValues();

    float getSpendProbability();

    float getHighSpenderProbability();

    float getTotalSpendNext28Days();
}
