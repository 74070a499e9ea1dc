/*
 * Turns a Parcel into one of five object types, picked by the kind fixed at construction: 0 a
 * CredentialPickerConfig, 1 a CloudMessage, 2 an AppContentActionEntity, 3 a VideoCapabilities,
 * and any other value a ProfileImageCropFragment.BackStackEntry. Kinds 0 to 3 first call
 * ParcelReader.validateObjectHeader, which gives an end offset, and then read fields tagged by id
 * until that offset. Kind 0 only scans its fields, then rewinds the parcel and lets the type's own
 * CREATOR read the object, while kinds 1 to 3 build the result from the values they scanned.
 * newArray uses the same kind mapping, so a change to one method needs a matching change to the
 * other.
 */
package app.parcel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import app.parcel.ParcelReader;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.games.appcontent.AppContentActionEntity;
import com.google.android.gms.games.appcontent.AppContentAnnotationEntity;
import com.google.android.gms.games.appcontent.AppContentConditionEntity;
import com.google.android.gms.games.video.VideoCapabilities;
import app.profile2.ProfileImageCropFragment;

import java.util.ArrayList;

/** Creates one of several parcelable types, chosen by {@code kind}. */
public final class ConfigDataCreator implements Parcelable.Creator {

    /**
     * Set once per instance, and the same value picks the branch in both createFromParcel and
     * newArray, so each instance serves a single type.
     */
    public final int kind;  public ConfigDataCreator(int kind) { this.kind = kind; }

    @Override
    public final Object createFromParcel(Parcel parcel) {

        // Each branch reads from the current parcel position. The branches with a header read
        // fields until the end offset returned by validateObjectHeader.
        switch(kind) {
            case 0: {
        // Saved before the header is read, so the rewind below returns to the header itself.
        int start = parcel.dataPosition();
        // The served class has no public constructor: its own CREATOR reads the object again from here.
        int end = ParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int prompt = 0;
        boolean showAddAccountButton = false;
        boolean showCancelButton = false;
        boolean forNewAccount = false;
        // Reads one field at a time until the end offset. If a field id appears twice, the later
        // value replaces the earlier one, and a field that never appears keeps the initial value
        // set above.
        while(parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header. For example, a header of 0x00040003
            // masks to 3 and selects the showAddAccountButton case.
            switch((char)(header & 0xffff))
            {
            // Ids that have no case are passed to skipUnknownField together with their header, so
            // the loop can go on to the next field.
            default:
                ParcelReader.skipUnknownField(header, parcel);
                break;

            // The full 16-bit mask keeps large ids intact: 1000 is 0x03E8, which fits in the low
            // 16 bits and is matched here without truncation.
            case 1000:
                version = ParcelReader.readInt(header, parcel);
                break;

            case 1: // '\001'
                showAddAccountButton = ParcelReader.readBoolean(header, parcel);
                break;

            case 2: // '\002'
                showCancelButton = ParcelReader.readBoolean(header, parcel);
                break;

            case 3: // '\003'
                forNewAccount = ParcelReader.readBoolean(header, parcel);
                break;

            case 4: // '\004'
                prompt = ParcelReader.readInt(header, parcel);
                break;
            }
        }

        // Runs before the rewind, so this end check applies to the scan above and not to the
        // CREATOR's later read.
        ParcelReader.ensureAtEnd(end, parcel);
        // After the rewind, the CREATOR sees the object header again and reads the whole object
        // from its first byte.
        parcel.setDataPosition(start);
        return CredentialPickerConfig.CREATOR.createFromParcel(parcel);
            }

            // Kind 1 reads only field id 1 and skips every other id. If field 1 is absent, intent
            // stays null and the CloudMessage is built with null.
            case 1: {
                    Intent intent = null;
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while(parcel.dataPosition() < end)
                    {
                        int header = parcel.readInt();
                        if((char)(header & 0xffff) != 1)
                        {
                            ParcelReader.skipUnknownField(header, parcel);
                        } else
                        {
                            // Reads a nested Intent through Intent.CREATOR. A second field 1 would
                            // replace the first.
                            intent = ParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                        }
                    }
                    ParcelReader.ensureAtEnd(end, parcel);
                    return new CloudMessage(intent);
            }

            // Fields 4 and 5 have no case here, so they fall through to the default skip.
            case 2: {
                       int end = ParcelReader.validateObjectHeader(parcel);
                       String description = null;
                       String overflowText = null;
                       Bundle extras = null;
                       AppContentAnnotationEntity annotation = null;
                       String id = null;
                       String type = null;
                       ArrayList conditions = null;
                       while(parcel.dataPosition() < end)
                       {
                           int header = parcel.readInt();
                           switch((char)(header & 0xffff))
                           {
                           default:
                               ParcelReader.skipUnknownField(header, parcel);
                               break;

                           case 1: // '\001'
                               // Builds a list in which each element is created by
                               // AppContentConditionEntity.CREATOR.
                               conditions = ParcelReader.createTypedList(parcel, header, AppContentConditionEntity.CREATOR);
                               break;

                           case 2: // '\002'
                               description = ParcelReader.createString(header, parcel);
                               break;

                           case 3: // '\003'
                               extras = ParcelReader.createBundle(header, parcel);
                               break;

                           case 6: // '\006'
                               type = ParcelReader.createString(header, parcel);
                               break;

                           case 7: // '\007'
                               id = ParcelReader.createString(header, parcel);
                               break;

                           case 8: // '\b'
                               annotation = ParcelReader.createParcelable(parcel, header, AppContentAnnotationEntity.CREATOR);
                               break;

                           case 9: // '\t'
                               overflowText = ParcelReader.createString(header, parcel);
                               break;
                           }
                       }
                       ParcelReader.ensureAtEnd(end, parcel);
                       // Arguments are passed in field-id order (1, 2, 3, 6, 7, 8, 9), not in the
                       // order the locals are declared.
                       return new AppContentActionEntity(conditions, description, extras, type, id, annotation, overflowText);
            }

            // Kind 3 has three scalar flags and two boolean arrays. If an array field is absent,
            // its local stays null and the constructor receives null.
            case 3: {
           boolean cameraSupported = false;
           boolean micSupported = false;
           boolean storageWriteSupported = false;
           boolean[] captureModesSupported = null;
           int end = ParcelReader.validateObjectHeader(parcel);
           boolean[] qualityLevelsSupported = null;
           while(parcel.dataPosition() < end)
                      {
                          int header = parcel.readInt();
                          switch((char)(header & 0xffff))
                          {
                          default:
                              ParcelReader.skipUnknownField(header, parcel);
                              break;

                          case 1: // '\001'
                              cameraSupported = ParcelReader.readBoolean(header, parcel);
                              break;

                          case 2: // '\002'
                              micSupported = ParcelReader.readBoolean(header, parcel);
                              break;

                          case 3: // '\003'
                              storageWriteSupported = ParcelReader.readBoolean(header, parcel);
                              break;

                          case 4: // '\004'
                              // Fields 4 and 5 each hold a whole boolean array, read in one call.
                              captureModesSupported = ParcelReader.readBooleanArray(header, parcel);
                              break;

                          case 5: // '\005'
                              qualityLevelsSupported = ParcelReader.readBooleanArray(header, parcel);
                              break;
                          }
                      }
                      ParcelReader.ensureAtEnd(end, parcel);
                      return new VideoCapabilities(cameraSupported, micSupported, storageWriteSupported, captureModesSupported, qualityLevelsSupported);
            }

            // Any kind other than 0 to 3, including negative values, lands here. Unlike the other
            // branches, it reads no object header and no tagged fields: the parcel holds a bare
            // Uri, which is read with Uri.CREATOR and wrapped in a BackStackEntry.
            default:
                      // Kotlin's null check throws if parcel is null and names the parameter
                      // "source" in its message.
                      Intrinsics.checkNotNullParameter(parcel, "source");
                            return new ProfileImageCropFragment.BackStackEntry(Uri.CREATOR.createFromParcel(parcel));

        }

    }

    /**
     * Returns a typed array of the requested length, whose element type matches what
     * createFromParcel returns for the same kind. For example, kind 2 with size 3 gives an
     * AppContentActionEntity[3] filled with nulls.
     */
    @Override
    public final Object[] newArray(int size)
    {
        switch (kind) {
            case 0: return new CredentialPickerConfig[size];
            case 1: return new CloudMessage[size];
            case 2: return new AppContentActionEntity[size];
            case 3: return new VideoCapabilities[size];
            default: return new ProfileImageCropFragment.BackStackEntry[size];
        }
    }

}
