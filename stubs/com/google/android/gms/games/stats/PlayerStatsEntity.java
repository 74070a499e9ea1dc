// Stand-in for Play Games services' PlayerStatsEntity (play-services-games is not served): a frozen
// copy of PlayerStats. Its parcel form is the one the project's creator app.parcel.GameDataCreator(3)
// reads.
package com.google.android.gms.games.stats;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.parcel.GameDataCreator;

/**
 * The library's entity also has freeze, equals, hashCode and toString, and its PlayerStats extends
 * Freezable and Parcelable. This stub keeps only the getters and the parcel write, so its equality
 * is identity: two entities built from the same stats are never equal.
 */
public final class PlayerStatsEntity extends AbstractSafeParcelable implements PlayerStats {
    public static final Parcelable.Creator<PlayerStatsEntity> CREATOR = new GameDataCreator(3);

    private final float averageSessionLength;
    private final float churnProbability;
    private final int daysSinceLastPlayed;
    private final int numberOfPurchases;
    private final int numberOfSessions;
    private final float sessionPercentile;
    private final float spendPercentile;
    private final Bundle rawValues;
    private final float spendProbability;
    private final float highSpenderProbability;
    private final float totalSpendNext28Days;

    public PlayerStatsEntity(float averageSessionLength, float churnProbability, int daysSinceLastPlayed,
                             int numberOfPurchases, int numberOfSessions, float sessionPercentile,
                             float spendPercentile, Bundle rawValues, float spendProbability,
                             float highSpenderProbability, float totalSpendNext28Days) {
        this.averageSessionLength = averageSessionLength;
        this.churnProbability = churnProbability;
        this.daysSinceLastPlayed = daysSinceLastPlayed;
        this.numberOfPurchases = numberOfPurchases;
        this.numberOfSessions = numberOfSessions;
        this.sessionPercentile = sessionPercentile;
        this.spendPercentile = spendPercentile;
        this.rawValues = rawValues;
        this.spendProbability = spendProbability;
        this.highSpenderProbability = highSpenderProbability;
        this.totalSpendNext28Days = totalSpendNext28Days;
    }

    public PlayerStatsEntity(PlayerStats stats) {
        this(stats.getAverageSessionLength(), stats.getChurnProbability(), stats.getDaysSinceLastPlayed(),
                stats.getNumberOfPurchases(), stats.getNumberOfSessions(), stats.getSessionPercentile(),
                stats.getSpendPercentile(), stats.getRawValues(), stats.getSpendProbability(),
                stats.getHighSpenderProbability(), stats.getTotalSpendNext28Days());
    }

    @Override
    public float getAverageSessionLength() { return averageSessionLength; }

    @Override
    public float getChurnProbability() { return churnProbability; }

    @Override
    public int getDaysSinceLastPlayed() { return daysSinceLastPlayed; }

    @Override
    public int getNumberOfPurchases() { return numberOfPurchases; }

    @Override
    public int getNumberOfSessions() { return numberOfSessions; }

    @Override
    public float getSessionPercentile() { return sessionPercentile; }

    @Override
    public float getSpendPercentile() { return spendPercentile; }

    @Override
    public Bundle getRawValues() { return rawValues; }

    @Override
    public float getSpendProbability() { return spendProbability; }

    @Override
    public float getHighSpenderProbability() { return highSpenderProbability; }

    @Override
    public float getTotalSpendNext28Days() { return totalSpendNext28Days; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeFloat(dest, 1, averageSessionLength);
        SafeParcelWriter.writeFloat(dest, 2, churnProbability);
        SafeParcelWriter.writeInt(dest, 3, daysSinceLastPlayed);
        SafeParcelWriter.writeInt(dest, 4, numberOfPurchases);
        SafeParcelWriter.writeInt(dest, 5, numberOfSessions);
        SafeParcelWriter.writeFloat(dest, 6, sessionPercentile);
        SafeParcelWriter.writeFloat(dest, 7, spendPercentile);
        SafeParcelWriter.writeBundle(dest, 8, rawValues, false);
        SafeParcelWriter.writeFloat(dest, 9, spendProbability);
        SafeParcelWriter.writeFloat(dest, 10, highSpenderProbability);
        SafeParcelWriter.writeFloat(dest, 11, totalSpendNext28Days);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
