/*
 * Rebuilds one of four types from a Parcel, picked by kind: 0 a Credential, 1 a zzaj, 2 an
 * AchievementEntity, and any other value a PlayerStatsEntity. Every branch starts with
 * ParcelReader.validateObjectHeader and reads id-tagged fields until the returned end offset,
 * skipping ids it has no case for. Kinds 0 and 1 only scan their fields, then rewind to the saved
 * start and let the type's own CREATOR read the object. Kind 2 and the default branch build the
 * result directly from the scanned values. newArray follows the same kind mapping.
 */
package app.parcel;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.zzaj;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.achievement.AchievementEntity;
import com.google.android.gms.games.stats.PlayerStatsEntity;

import java.util.ArrayList;

/** Creates one of several parcelable types, chosen by {@code kind}. */
public final class GameDataCreator implements Parcelable.Creator {

    /**
     * Set once per instance, and the same value picks the branch in both createFromParcel and
     * newArray.
     */
    public final int kind;  public GameDataCreator(int kind) { this.kind = kind; }

    @Override
    public final Object createFromParcel(Parcel parcel) {

        // Kinds 0, 1 and 2 have their own branches, and every other value, including negatives,
        // falls to the default branch.
        switch(kind) {
            case 0: {
        // Saved before the header is read, so the rewind below returns to the header itself.
        int start = parcel.dataPosition();
        // The served class has no public constructor: its own CREATOR reads the object again from here.
        int end = ParcelReader.validateObjectHeader(parcel);
        String id = null;
        String name = null;
        Uri profilePictureUri = null;
        ArrayList idTokens = null;
        String password = null;
        String accountType = null;
        String givenName = null;
        String familyName = null;
        // Reads one field at a time until the end offset. A repeated id replaces the earlier
        // value, and a field that never appears stays null.
        while(parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header. For example, 0x0010000A masks to 10
            // and selects familyName.
            switch((char)(header & 0xffff))
            {
            default:
                // Ids 7 and 8 have no case in this branch, so they are skipped here along with any
                // other unknown id.
                ParcelReader.skipUnknownField(header, parcel);
                break;

            case 1: // '\001'
                id = ParcelReader.createString(header, parcel);
                break;

            case 2: // '\002'
                name = ParcelReader.createString(header, parcel);
                break;

            case 3: // '\003'
                // Reads a nested Uri through Uri.CREATOR.
                profilePictureUri = ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                break;

            case 4: // '\004'
                // Builds a list in which each element is created by IdToken.CREATOR.
                idTokens = ParcelReader.createTypedList(parcel, header, IdToken.CREATOR);
                break;

            case 5: // '\005'
                password = ParcelReader.createString(header, parcel);
                break;

            case 6: // '\006'
                accountType = ParcelReader.createString(header, parcel);
                break;

            case 9: // '\t'
                givenName = ParcelReader.createString(header, parcel);
                break;

            case 10: // '\n'
                familyName = ParcelReader.createString(header, parcel);
                break;
            }
        }
        // Runs before the rewind, so this end check applies to the scan above, and then
        // Credential.CREATOR reads the object again from the header.
        ParcelReader.ensureAtEnd(end, parcel);
        parcel.setDataPosition(start);
        return Credential.CREATOR.createFromParcel(parcel);
            }

            // Kind 1 reads one int from field id 1 and skips every other id. If field 1 is absent,
            // the value stays 0.
            case 1: {
        int start = parcel.dataPosition();
        // The served class has no public constructor: its own CREATOR reads the object again from here.
        int end = ParcelReader.validateObjectHeader(parcel);
        int value = 0;
        while(parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            if((char)(header & 0xffff) != 1)
            {
                ParcelReader.skipUnknownField(header, parcel);
            } else
            {
                value = ParcelReader.readInt(header, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        parcel.setDataPosition(start);
        // The parcel was rewound above, so zzaj.CREATOR starts at the same header that was just
        // validated.
        return zzaj.CREATOR.createFromParcel(parcel);
            }

            // Kind 2 reads eighteen fields with ids 1 to 18, and each id has its own case.
            case 2: {
        int end = ParcelReader.validateObjectHeader(parcel);
        String id = null;
        String name = null;
        String description = null;
        Uri unlockedImageUri = null;
        String unlockedImageUrl = null;
        Uri revealedImageUri = null;
        String revealedImageUrl = null;
        String formattedTotalSteps = null;
        PlayerEntity player = null;
        String formattedCurrentSteps = null;
        String applicationId = null;
        long lastUpdatedTimestamp = 0L;
        long xpValue = 0L;
        int type = 0;
        int totalSteps = 0;
        int state = 0;
        int currentSteps = 0;
        // Starts at -1 rather than 0, so a parcel without field 17 yields -1F, while the other
        // numeric fields default to 0.
        float rarityPercent = -1F;
        while(parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // Masking with 0xffff keeps ids up to 65535, so 18 (0x12) is matched exactly.
            switch((char)(header & 0xffff))
            {
            default:
                ParcelReader.skipUnknownField(header, parcel);
                break;

            case 1: // '\001'
                id = ParcelReader.createString(header, parcel);
                break;

            case 2: // '\002'
                type = ParcelReader.readInt(header, parcel);
                break;

            case 3: // '\003'
                name = ParcelReader.createString(header, parcel);
                break;

            case 4: // '\004'
                description = ParcelReader.createString(header, parcel);
                break;

            case 5: // '\005'
                unlockedImageUri = ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                break;

            case 6: // '\006'
                unlockedImageUrl = ParcelReader.createString(header, parcel);
                break;

            case 7: // '\007'
                revealedImageUri = ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                break;

            case 8: // '\b'
                revealedImageUrl = ParcelReader.createString(header, parcel);
                break;

            case 9: // '\t'
                totalSteps = ParcelReader.readInt(header, parcel);
                break;

            case 10: // '\n'
                formattedTotalSteps = ParcelReader.createString(header, parcel);
                break;

            case 11: // '\013'
                player = ParcelReader.createParcelable(parcel, header, PlayerEntity.CREATOR);
                break;

            case 12: // '\f'
                state = ParcelReader.readInt(header, parcel);
                break;

            case 13: // '\r'
                currentSteps = ParcelReader.readInt(header, parcel);
                break;

            case 14: // '\016'
                formattedCurrentSteps = ParcelReader.createString(header, parcel);
                break;

            case 15: // '\017'
                // Fields 15 and 16 are read with readLong into long locals, so their values are
                // not narrowed.
                lastUpdatedTimestamp = ParcelReader.readLong(header, parcel);
                break;

            case 16: // '\020'
                xpValue = ParcelReader.readLong(header, parcel);
                break;

            case 17: // '\021'
                // Field 17 is the only float in this branch and overwrites the -1F default only
                // when it is present.
                rarityPercent = ParcelReader.readFloat(header, parcel);
                break;

            case 18: // '\022'
                applicationId = ParcelReader.createString(header, parcel);
                break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // Arguments follow field-id order 1 to 18 (id, type, name, description and so on up to
        // applicationId), not the order the locals are declared.
        return new AchievementEntity(id, type, name, description, unlockedImageUri, unlockedImageUrl, revealedImageUri, revealedImageUrl, totalSteps, formattedTotalSteps, player, state, currentSteps, formattedCurrentSteps, lastUpdatedTimestamp, xpValue, rarityPercent, applicationId);
            }

            // Any kind other than 0, 1 or 2 builds a PlayerStatsEntity. Its eleven fields use ids
            // 1 to 11, and any field that is absent stays 0 or null.
            default: {
        int end = ParcelReader.validateObjectHeader(parcel);
        Bundle rawValues = null;
        float averageSessionLength = 0F;
        float churnProbability = 0F;
        int daysSinceLastPlayed = 0;
        int numberOfPurchases = 0;
        int numberOfSessions = 0;
        float sessionPercentile = 0F;
        float spendPercentile = 0F;
        float spendProbability = 0F;
        float highSpenderProbability = 0F;
        float totalSpendNext28Days = 0F;
        while(parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            switch((char)(header & 0xffff))
            {
            default:
                ParcelReader.skipUnknownField(header, parcel);
                break;

            case 1: // '\001'
                averageSessionLength = ParcelReader.readFloat(header, parcel);
                break;

            case 2: // '\002'
                churnProbability = ParcelReader.readFloat(header, parcel);
                break;

            case 3: // '\003'
                daysSinceLastPlayed = ParcelReader.readInt(header, parcel);
                break;

            case 4: // '\004'
                numberOfPurchases = ParcelReader.readInt(header, parcel);
                break;

            case 5: // '\005'
                numberOfSessions = ParcelReader.readInt(header, parcel);
                break;

            case 6: // '\006'
                sessionPercentile = ParcelReader.readFloat(header, parcel);
                break;

            case 7: // '\007'
                spendPercentile = ParcelReader.readFloat(header, parcel);
                break;

            case 8: // '\b'
                // Field 8 is a Bundle and is the only value in this branch that is neither an int
                // nor a float. It stays null when absent.
                rawValues = ParcelReader.createBundle(header, parcel);
                break;

            case 9: // '\t'
                spendProbability = ParcelReader.readFloat(header, parcel);
                break;

            case 10: // '\n'
                highSpenderProbability = ParcelReader.readFloat(header, parcel);
                break;

            case 11: // '\013'
                totalSpendNext28Days = ParcelReader.readFloat(header, parcel);
                break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // Arguments are passed in field-id order 1 to 11.
        return new PlayerStatsEntity(averageSessionLength, churnProbability, daysSinceLastPlayed, numberOfPurchases, numberOfSessions, sessionPercentile, spendPercentile, rawValues, spendProbability, highSpenderProbability, totalSpendNext28Days);
            }
        }

    }

    /**
     * Returns a typed array whose element type matches what createFromParcel returns for the same
     * kind. For example, kind 0 with size 2 gives an empty Credential[2].
     */
    @Override
    public final Object[] newArray(int size)
    {
        switch (kind) {
            case 0: return new Credential[size];
            case 1: return new zzaj[size];
            case 2: return new AchievementEntity[size];
        }
        // Reached for every kind the switch does not handle, which matches the default branch of
        // createFromParcel.
        return new com.google.android.gms.games.stats.PlayerStatsEntity[size]; }

}
