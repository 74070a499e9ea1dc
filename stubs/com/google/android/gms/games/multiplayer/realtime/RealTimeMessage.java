// Stand-in for Play Games services' RealTimeMessage (play-services-games is not served): a message
// from one participant of a real-time room. The project's creator app.support.MultiTypeCreator(1)
// builds it from a parcel.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Parcel;
import android.os.Parcelable;

import app.support.MultiTypeCreator;

public final class RealTimeMessage implements Parcelable {
    public static final Parcelable.Creator<RealTimeMessage> CREATOR = new MultiTypeCreator(1);

    private final String senderParticipantId;
    private final byte[] messageData;
    private final int isReliable;

    public RealTimeMessage(Parcel parcel) {
        this.senderParticipantId = parcel.readString();
        this.messageData = parcel.createByteArray();
        this.isReliable = parcel.readInt();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(senderParticipantId);
        dest.writeByteArray(messageData);
        dest.writeInt(isReliable);
    }
}
