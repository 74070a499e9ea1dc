package app.crypto;

import com.google.crypto.tink.subtle.Enums;
import com.google.crypto.tink.subtle.SubtleUtil;

import java.security.GeneralSecurityException;

public final class KeyParamsFactory implements x4.u_2 {
    /**
     * The constructor only checks the signature hash; anything it throws propagates.
     */
    public KeyParamsFactory(int size) throws GeneralSecurityException {
        // size is a Tink Enums.HashType with its enum unboxed (ordinal + 1); the hash must suit a
        // signature.
        SubtleUtil.toEcdsaAlgo(Enums.HashType.values()[size - 1]);
    }
}
