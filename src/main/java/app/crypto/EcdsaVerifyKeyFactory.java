package app.crypto;

import app.crypto.h1_2;
import app.crypto.i0_2;

import java.security.GeneralSecurityException;
import java.security.interfaces.ECPublicKey;

public final class EcdsaVerifyKeyFactory implements x4.v_2 {
    /**
     * Calls i0_2.a on the key's point and curve first, then h1_2.d(size). Either call may throw.
     */
    public EcdsaVerifyKeyFactory(ECPublicKey publicKey, int size) throws GeneralSecurityException {
        i0_2.a(publicKey.getW(), publicKey.getParams().getCurve());
        h1_2.d(size);
    }
}
