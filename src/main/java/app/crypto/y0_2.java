/*
 * Computes HMAC tags of a requested length by truncating the full Mac output. The Mac length is
 * read once in the constructor and is the upper bound for every later request.
 */
package app.crypto;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.util.Arrays;

import javax.crypto.Mac;

/**
 * An HMAC pseudorandom function (as Tink's PrfHmacJce): b names the JCE Mac algorithm, c is its
 * key; each thread computes with its own Mac from MacThreadLocal.
 */
public final class y0_2 implements e5.f_2 {
    public final String b;
    public final Key c;
    private final MacThreadLocal localMac;
    private final int maxOutputLength;

    public y0_2(String algorithm, Key key) throws GeneralSecurityException {
        this.b = algorithm;
        this.c = key;
        this.localMac = new MacThreadLocal(this);
        // Fails here, not at first use, for an unknown algorithm or a bad key.
        this.maxOutputLength = ((Mac) localMac.get()).getMacLength();
    }

    @Override
    public byte[] a(int outputLength, byte[] input) throws GeneralSecurityException {
        // For example, with a 32-byte Mac an outputLength of 16 returns the first 16 bytes of the
        // tag, and 33 throws.
        if (outputLength > maxOutputLength) {
            throw new InvalidAlgorithmParameterException("tag size too big");
        }
        // Each thread has its own Mac, so concurrent callers never share update state.
        Mac mac = (Mac) localMac.get();
        mac.update(input);
        // doFinal resets the Mac, so the thread's next call starts fresh. A negative outputLength
        // fails in Arrays.copyOf.
        return Arrays.copyOf(mac.doFinal(), outputLength);
    }
}
