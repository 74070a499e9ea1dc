/*
 * Rebuilds one of five types from a Parcel, chosen by kind: 0 a CredentialRequest, 1 a zza, 2 a
 * zzo, 3 an AppContentAnnotationEntity, and any other value a VideoConfiguration. Kinds 0, 2, 3
 * and the default branch read a run of id-tagged fields bounded by
 * ParcelReader.validateObjectHeader, while kind 1 reads a single strong binder with no header.
 * Kind 0 only scans its fields, then rewinds and lets CredentialRequest.CREATOR read the object,
 * and the other kinds construct the object themselves. newArray maps kinds to array types in the
 * same way.
 */
package app.parcel;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.cloudmessaging.zza;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.events.zzo;
import com.google.android.gms.games.appcontent.AppContentAnnotationEntity;
import com.google.android.gms.games.video.VideoConfiguration;

/** Creates one of several parcelable types, chosen by {@code kind}. */
public final class RequestDataCreator implements Parcelable.Creator {

    /**
     * Set once per instance, and the same value picks the branch in both createFromParcel and
     * newArray.
     */
    public final int kind;  public RequestDataCreator(int kind) { this.kind = kind; }

    @Override
    public final Object createFromParcel(Parcel parcel) {

        switch(kind) {
            case 0: {
        // Saved before the header is read, so the rewind below can return to the header itself.
        int start = parcel.dataPosition();
        // The served class has no public constructor: its own CREATOR reads the object again from here.
        int end = ParcelReader.validateObjectHeader(parcel);
        String[] accountTypes = null;
        CredentialPickerConfig credentialPickerConfig = null;
        CredentialPickerConfig credentialHintPickerConfig = null;
        String serverClientId = null;
        String idTokenNonce = null;
        boolean requireUserMediation = false;
        boolean idTokenRequested = false;
        boolean passwordLoginSupported = false;
        int version = 0;
        // Reads one field at a time until the end offset. A repeated id keeps its last value, and
        // an absent field keeps its initial value.
        while(parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The cast to char keeps the id unsigned, so a masked value of 0xFFFF is 65535 rather
            // than -1.
            switch((char)(header & 0xffff))
            {
            default:
                // Unknown ids are handed to skipUnknownField with their header, and the loop then
                // reads the next header.
                ParcelReader.skipUnknownField(header, parcel);
                break;

            case 1: // '\001'
                passwordLoginSupported = ParcelReader.readBoolean(header, parcel);
                break;

            case 2: // '\002'
                // Field 2 is a String array, which stays null when the field is absent.
                accountTypes = ParcelReader.createStringArray(header, parcel);
                break;

            case 3: // '\003'
                // Fields 3 and 4 are both CredentialPickerConfig objects read through the same
                // CREATOR, and only the field id tells them apart.
                credentialPickerConfig = ParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                break;

            case 4: // '\004'
                credentialHintPickerConfig = ParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                break;

            case 5: // '\005'
                idTokenRequested = ParcelReader.readBoolean(header, parcel);
                break;

            case 6: // '\006'
                serverClientId = ParcelReader.createString(header, parcel);
                break;

            case 7: // '\007'
                idTokenNonce = ParcelReader.createString(header, parcel);
                break;

            case 8: // '\b'
                requireUserMediation = ParcelReader.readBoolean(header, parcel);
                break;

            // Id 1000 (0x03E8) fits within the 16-bit mask and is matched like any other id.
            case 1000:
                version = ParcelReader.readInt(header, parcel);
                break;
            }
        }
        // Runs before the rewind, so this end check applies to the scan above, and then
        // CredentialRequest.CREATOR reads the object again from the header.
        ParcelReader.ensureAtEnd(end, parcel);
        parcel.setDataPosition(start);
        return CredentialRequest.CREATOR.createFromParcel(parcel);
            }

            // Kind 1 has no object header and no field loop. The parcel holds one strong binder,
            // which is passed straight to zza.
            case 1: {
                    IBinder binder = parcel.readStrongBinder();
                    return new zza(binder);
            }

            // Only ids 2, 3 and 4 have cases, so id 1 and any other id are skipped.
            case 2: {
                    DataHolder dataHolder = null;
                    int end = ParcelReader.validateObjectHeader(parcel);
                    boolean booleanValue = false;
                    int intValue = 0;
                    while(parcel.dataPosition() < end)
                    {
                        int header = parcel.readInt();
                        switch((char)(header & 0xffff))
                        {
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;

                        case 2: // '\002'
                            // Reads a nested DataHolder through DataHolder.CREATOR. It stays null
                            // when field 2 is absent.
                            dataHolder = ParcelReader.createParcelable(parcel, header, DataHolder.CREATOR);
                            break;

                        case 3: // '\003'
                            booleanValue = ParcelReader.readBoolean(header, parcel);
                            break;

                        case 4: // '\004'
                            intValue = ParcelReader.readInt(header, parcel);
                            break;
                        }
                    }
                    ParcelReader.ensureAtEnd(end, parcel);
                    // If fields are missing, zzo receives a null DataHolder, false and 0.
                    return new zzo(dataHolder, booleanValue, intValue);
            }

            // Nine fields are read here, and id 4 has no case, so it is skipped. imageHeight (id
            // 8) and imageWidth (id 9) stay 0 when absent.
            case 3: {
                        String description = null;
                        Uri imageUri = null;
                        String title = null;
                        String id = null;
                        String layoutSlot = null;
                        String imageDefaultId = null;
                        Bundle modifiers = null;
                        int imageHeight = 0;
                        int imageWidth = 0;
                        int end = ParcelReader.validateObjectHeader(parcel);
                        // The loop reads fields until the end offset returned just above, and a
                        // repeated id keeps its last value.
                        while(parcel.dataPosition() < end)
                        {
                            int header = parcel.readInt();
                            switch((char)(header & 0xffff))
                            {
                            default:
                                ParcelReader.skipUnknownField(header, parcel);
                                break;

                            case 1: // '\001'
                                description = ParcelReader.createString(header, parcel);
                                break;

                            case 2: // '\002'
                                imageUri = ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                                break;

                            case 3: // '\003'
                                title = ParcelReader.createString(header, parcel);
                                break;

                            case 5: // '\005'
                                id = ParcelReader.createString(header, parcel);
                                break;

                            case 6: // '\006'
                                layoutSlot = ParcelReader.createString(header, parcel);
                                break;

                            case 7: // '\007'
                                imageDefaultId = ParcelReader.createString(header, parcel);
                                break;

                            case 8: // '\b'
                                imageHeight = ParcelReader.readInt(header, parcel);
                                break;

                            case 9: // '\t'
                                imageWidth = ParcelReader.readInt(header, parcel);
                                break;

                            case 10: // '\n'
                                modifiers = ParcelReader.createBundle(header, parcel);
                                break;
                            }
                        }
                        ParcelReader.ensureAtEnd(end, parcel);
                        // Arguments follow field-id order 1, 2, 3, 5, 6, 7, 8, 9, 10, with the
                        // Bundle modifiers last.
                        return new AppContentAnnotationEntity(description, imageUri, title, id, layoutSlot, imageDefaultId, imageHeight, imageWidth, modifiers);
            }

            // Any kind other than 0 to 3 lands here. Only ids 1, 2, 7, 8 and 9 are read, and ids 3
            // to 6, like any other id, are skipped.
            default: {
        int end = ParcelReader.validateObjectHeader(parcel);
        int qualityLevel = 0;
        int captureMode = 0;
        // Each of the three flags stays false unless its field (7, 8 or 9) is present.
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        while(parcel.dataPosition() < end)
            {
                int header = parcel.readInt();
                switch((char)(header & 0xffff))
                {
                default:
                    ParcelReader.skipUnknownField(header, parcel);
                    break;

                case 1: // '\001'
                    qualityLevel = ParcelReader.readInt(header, parcel);
                    break;

                case 2: // '\002'
                    captureMode = ParcelReader.readInt(header, parcel);
                    break;

                case 7: // '\007'
                    firstFlag = ParcelReader.readBoolean(header, parcel);
                    break;

                case 8: // '\b'
                    secondFlag = ParcelReader.readBoolean(header, parcel);
                    break;

                case 9: // '\t'
                    thirdFlag = ParcelReader.readBoolean(header, parcel);
                    break;
                }
            }
            // Checks the position against the end offset once the field loop stops.
            ParcelReader.ensureAtEnd(end, parcel);
            // The two ints come first (ids 1 and 2), followed by the flags in id order 7, 8, 9.
            return new VideoConfiguration(qualityLevel, captureMode, firstFlag, secondFlag, thirdFlag);
            }

        }

    }

    /**
     * Returns a typed array whose element type matches what createFromParcel returns for the same
     * kind. For example, kind 3 with size 4 gives an AppContentAnnotationEntity[4] filled with
     * nulls.
     */
    @Override
    public final Object[] newArray(int size)
    {
        switch (kind) {
            case 0: return new CredentialRequest[size];
            case 1: return new zza[size];
            case 2: return new zzo[size];
            case 3: return new AppContentAnnotationEntity[size];
        }
        // Reached for every kind above 3 or below 0, which matches the default branch of
        // createFromParcel.
        return new VideoConfiguration[size];
    }

}
