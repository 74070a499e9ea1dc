/*
 * Produces MAC tags truncated to tagSize bytes from a y0_2 source and verifies tags by recomputing
 * them.
 */
package app.crypto;

import com.google.errorprone.annotations.Immutable;

import com.google.crypto.tink.subtle.Bytes;
import app.crypto.y0_2;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

@Immutable
public final class TruncatedMac implements x4.o_2 {
    public final e5.f_2 primitive;
    public final int tagSize;

    public TruncatedMac(y0_2 source, int tagSize) throws GeneralSecurityException {
        this.primitive = source;
        this.tagSize = tagSize;
        // Tags shorter than 10 bytes are refused before the source is used.
        if (tagSize < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        // A trial tag over empty data makes an unsupported tagSize fail at construction rather
        // than on first use.
        source.a(tagSize, new byte[0]);
    }

    @Override
    public final void a(byte[] tag, byte[] data) throws GeneralSecurityException {
        if (!Bytes.equal(b(data), tag)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }

    @Override
    public final byte[] b(byte[] data) throws GeneralSecurityException {
        return this.primitive.a(this.tagSize, data);
    }
}
