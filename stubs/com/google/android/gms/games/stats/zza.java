// Stand-in for Play Games services' player-stats row reader (com.google.android.gms.games.stats.zza,
// play-services-games is not served): one row of a stats DataHolder read as PlayerStats.
package com.google.android.gms.games.stats;

import android.os.Bundle;

import com.google.android.gms.common.data.DataBufferRef;
import com.google.android.gms.common.data.DataHolder;

public final class zza extends DataBufferRef implements PlayerStats {
    public zza(DataHolder holder, int row) {
        super(holder, row);
    }

    @Override
    public float getAverageSessionLength() { return getFloat("ave_session_length_minutes"); }

    @Override
    public float getChurnProbability() { return getFloat("churn_probability"); }

    @Override
    public int getDaysSinceLastPlayed() { return getInteger("days_since_last_played"); }

    @Override
    public int getNumberOfPurchases() { return getInteger("num_purchases"); }

    @Override
    public int getNumberOfSessions() { return getInteger("num_sessions"); }

    @Override
    public float getSessionPercentile() { return getFloat("num_sessions_percentile"); }

    @Override
    public float getSpendPercentile() { return getFloat("spend_percentile"); }

    /** The holder keeps no raw values apart from the columns above. */
    @Override
    public Bundle getRawValues() { return new Bundle(); }

    @Override
    public float getSpendProbability() { return getFloat("spend_probability"); }

    @Override
    public float getHighSpenderProbability() { return getFloat("high_spender_probability"); }

    @Override
    public float getTotalSpendNext28Days() { return getFloat("total_spend_next_28_days"); }
}
