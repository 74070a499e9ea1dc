package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.drive.events.zzr;
import com.google.android.gms.games.PlayerLevel;
import com.google.android.gms.games.appcontent.AppContentActionEntity;
import com.google.android.gms.games.appcontent.AppContentAnnotationEntity;
import com.google.android.gms.games.appcontent.AppContentCardEntity;
import com.google.android.gms.games.appcontent.AppContentConditionEntity;
import com.google.android.gms.internal.drive.zzh;

import java.util.ArrayList;

import app.parcel.ParcelReader;

public final class ParcelCreatorOne implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorOne(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int kind = this.kind;

        switch (kind) {
            case 0: {
                int start = parcel.dataPosition();
                // The served class has no public constructor: its own CREATOR reads the object again from here.
                int end      = ParcelReader.validateObjectHeader(parcel);
                boolean flag2   = false;
                boolean flag3   = false;
                boolean flag5   = false;
                int value1000   = 0;
                String[] strings4 = null;
                String string6    = null;
                String string7    = null;
                CredentialPickerConfig config1 = null;

                while (parcel.dataPosition() < end) {
                    int x       = parcel.readInt();
                    char tok_id = (char) x;

                    switch (tok_id) {
                        case 1:
                            config1 = ParcelReader.createParcelable(parcel, x, CredentialPickerConfig.CREATOR);
                            break;
                        case 2:
                            flag2 = ParcelReader.readBoolean(x, parcel);
                            break;
                        case 3:
                            flag3 = ParcelReader.readBoolean(x, parcel);
                            break;
                        case 4:
                            strings4 = ParcelReader.createStringArray(x, parcel);
                            break;
                        case 5:
                            flag5 = ParcelReader.readBoolean(x, parcel);
                            break;
                        case 6:
                            string6 = ParcelReader.createString(x, parcel);
                            break;
                        case 7:
                            string7 = ParcelReader.createString(x, parcel);
                            break;
                        case 1000:
                            value1000 = ParcelReader.readInt(x, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(x, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(end, parcel);
                parcel.setDataPosition(start);
                return HintRequest.CREATOR.createFromParcel(parcel);
            }

            case 1: {
                int end    = ParcelReader.validateObjectHeader(parcel);
                zzh formId = null;

                while (parcel.dataPosition() < end) {
                    int x       = parcel.readInt();
                    char tok_id = (char) x;

                    switch (tok_id) {
                        case '\u0002':
                            formId = ParcelReader.createParcelable(parcel, x, zzh.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(x, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(end, parcel);
                return new zzr(formId);
            }

            case 2: {
                int end        = ParcelReader.validateObjectHeader(parcel);
                Bundle bundle7  = null;
                String string11 = null;
                int int5        = 0;
                int int12       = 0;
                String string6  = null;
                String string10 = null;
                String string4  = null;
                String string13 = null;
                String string14 = null;

                ArrayList actions     = null;
                ArrayList annotations = null;
                ArrayList conditions  = null;

                while (parcel.dataPosition() < end) {
                    int x       = parcel.readInt();
                    char tok_id = (char) x;
                    switch (tok_id) {
                        case 1:
                            actions = ParcelReader.createTypedList(parcel, x, AppContentActionEntity.CREATOR);
                            break;
                        case 2:
                            annotations = ParcelReader.createTypedList(parcel, x, AppContentAnnotationEntity.CREATOR);
                            break;
                        case 3:
                            conditions = ParcelReader.createTypedList(parcel, x, AppContentConditionEntity.CREATOR);
                            break;
                        case 4:
                            string4 = ParcelReader.createString(x, parcel);
                            break;
                        case 5:
                            int5 = ParcelReader.readInt(x, parcel);
                            break;
                        case 6:
                            string6 = ParcelReader.createString(x, parcel);
                            break;
                        case 7:
                            bundle7 = ParcelReader.createBundle(x, parcel);
                            break;
                        case '\n':
                            string10 = ParcelReader.createString(x, parcel);
                            break;
                        case 11:
                            string11 = ParcelReader.createString(x, parcel);
                            break;
                        case '\f':
                            int12 = ParcelReader.readInt(x, parcel);
                            break;
                        case '\r':
                            string13 = ParcelReader.createString(x, parcel);
                            break;
                        case 14:
                            string14 = ParcelReader.createString(x, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(x, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new AppContentCardEntity(actions, annotations, conditions, string4, int5, string6, bundle7, string10, string11, int12, string13, string14);
            }

            default: {
                long long3 = 0L;
                long long2 = 0L;
                int end    = ParcelReader.validateObjectHeader(parcel);
                int int1   = 0;

                while (parcel.dataPosition() < end) {
                    int x       = parcel.readInt();
                    char tok_id = (char) x;

                    switch (tok_id) {
                        case '\u0001':
                            int1 = ParcelReader.readInt(x, parcel);
                            break;
                        case '\u0002':
                            long2 = ParcelReader.readLong(x, parcel);
                            break;
                        case '\u0003':
                            long3 = ParcelReader.readLong(x, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(x, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(end, parcel);

                return new PlayerLevel(int1, long2, long3);
            }
        }
    }

    @Override
    public final Object[] newArray(int x) {
        switch (this.kind) {
            case 0:
                return new HintRequest[x];

            case 1:
                return new zzr[x];

            case 2:
                return new AppContentCardEntity[x];

                default:
                    return new PlayerLevel[x];
        }
    }
}
