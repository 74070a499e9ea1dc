/*
 * Holds a 25-byte value whose hash is taken once from the constructor data, and compares it with
 * other zzz objects that may sit across a remote boundary. Subclasses supply the bytes through
 * getBytes, which both equals and zzd read.
 */
package app.support;

import android.os.RemoteException;

import com.google.android.gms.common.internal.zzy;
import com.google.android.gms.common.internal.zzz;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import com.google.android.gms.common.internal.Preconditions;

public abstract class ByteArrayHolder extends zzy {
    public final int hash;
    public ByteArrayHolder(byte[] data) {
        Preconditions.checkArgument(data.length == 25);
        this.hash = Arrays.hashCode(data);
    }
    
    /**
     * ISO-8859-1 maps each char up to 0xFF to one byte, and every Java platform must support it,
     * so the catch branch is not expected to run.
     */
    public static byte[] stringToBytes(String description) {
        try {
            return description.getBytes("ISO-8859-1");
        } 
        catch (UnsupportedEncodingException cause) {
            throw new AssertionError(cause);
        }
    }
    
    public abstract byte[] getBytes();
    @Override
    public final boolean equals(Object arg) {
        if (arg != null && (arg instanceof zzz)) {
            try {
                zzz zzy = (zzz) arg;
                // The cheap hash check runs first. The bytes are unwrapped and compared only when
                // the hashes match, and a RemoteException counts as not equal.
                if (zzy.zzc() != this.hash) {
                    return false;
                } 
                else {
                    IObjectWrapper zzd = zzy.zzd();
                    return zzd == null ? false : Arrays.equals(this.getBytes(), (byte[]) ObjectWrapper.unwrap(zzd));
                }
            } catch (RemoteException e) {return false;}
        } else {return false;}
    }
    @Override
    public final int hashCode() {return this.hash;}
    @Override
    public final IObjectWrapper zzd() {
        byte[] bytes = this.getBytes();
        return ObjectWrapper.wrap(bytes);
    }
    
    @Override
    public final int zzc() {return this.hash;}
}
