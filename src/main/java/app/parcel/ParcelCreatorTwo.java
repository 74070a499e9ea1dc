package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.drive.events.zzt;
import com.google.android.gms.games.PlayerLevel;
import com.google.android.gms.games.PlayerLevelInfo;
import com.google.android.gms.games.appcontent.AppContentConditionEntity;

import app.parcel.ParcelReader;

public final class ParcelCreatorTwo implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorTwo(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int kind = this.kind;

        switch (kind) {
            case 0: {
                String string1 = null;
                int end        = ParcelReader.validateObjectHeader(parcel);
                String string2 = null;

                while (parcel.dataPosition() < end) {
                    int x       = parcel.readInt();
                    char tok_id = (char) x;
                    switch (tok_id) {
                        case 1:
                            string1 = ParcelReader.createString(x, parcel);
                            break;
                        case 2:
                            string2 = ParcelReader.createString(x, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(x, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(end, parcel);

                return new IdToken(string1, string2);
            }

            case 1:
                return new BinderWrapper(parcel.readStrongBinder());

            case 2: {
                int end  = ParcelReader.validateObjectHeader(parcel);
                int int2 = 0;

                while (parcel.dataPosition() < end) {
                    int x       = parcel.readInt();
                    char tok_id = (char) x;

                    switch (tok_id) {
                        case '\u0002':
                            int2 = ParcelReader.readInt(x, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(x, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(end, parcel);

                return new zzt(int2);
            }

            case 3: {
                String string1 = null;
                int end        = ParcelReader.validateObjectHeader(parcel);
                String string2 = null;
                String string3 = null;
                Bundle bundle4 = null;

                while (parcel.dataPosition() < end) {
                    int x       = parcel.readInt();
                    char tok_id = (char) x;

                    switch (tok_id) {
                        case 1:
                            string1 = ParcelReader.createString(x, parcel);
                            break;
                        case 2:
                            string2 = ParcelReader.createString(x, parcel);
                            break;
                        case 3:
                            string3 = ParcelReader.createString(x, parcel);
                            break;
                        case 4:
                            bundle4 = ParcelReader.createBundle(x, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(x, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new AppContentConditionEntity(string1, string2, string3, bundle4);
            }

            default: {
                long long2 = 0L;
                long long1 = 0L;
                PlayerLevel level4 = null;
                int end = ParcelReader.validateObjectHeader(parcel);
                PlayerLevel level3 = null;

                while (parcel.dataPosition() < end) {
                    int x       = parcel.readInt();
                    char tok_id = (char) x;

                    switch (tok_id) {
                        case '\u0001':
                            long1 = ParcelReader.readLong(x, parcel);
                            break;
                        case '\u0002':
                            long2 = ParcelReader.readLong(x, parcel);
                            break;
                        case '\u0003':
                            level3 = ParcelReader.createParcelable(parcel, x, PlayerLevel.CREATOR);
                            break;
                        case '\u0004':
                            level4 = ParcelReader.createParcelable(parcel, x, PlayerLevel.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(x, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(end, parcel);
                return new PlayerLevelInfo(long1, long2, level3, level4);
            }
        }
    }

    @Override
    public final Object[] newArray(int x) {
        switch (this.kind) {
            case 0:
                return new IdToken[x];

            case 1:
                return new BinderWrapper[x];

            case 2:
                return new zzt[x];

            case 3:
                return new AppContentConditionEntity[x];

            default:
                return new PlayerLevelInfo[x];
        }
    }
}
