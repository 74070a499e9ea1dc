package app.crypto;

import app.crypto.i0_2;

import java.security.GeneralSecurityException;
import java.security.interfaces.ECPublicKey;

public final class EcPublicKeyValidator implements x4.e_2 {
    /**
     * Passes the key's point and curve to i0_2.a; any exception propagates.
     */
    public EcPublicKeyValidator(ECPublicKey publicKey) throws GeneralSecurityException {
        i0_2.a(publicKey.getW(), publicKey.getParams().getCurve());
    }
}
