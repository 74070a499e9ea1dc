package app.crypto;

import com.google.crypto.tink.internal.EllipticCurvesUtil;

import java.security.GeneralSecurityException;
import java.security.interfaces.ECPublicKey;

public final class EcPublicKeyValidator implements x4.e_2 {
    /**
     * Checks that the key's point is on its curve; any exception propagates.
     */
    public EcPublicKeyValidator(ECPublicKey publicKey) throws GeneralSecurityException {
        EllipticCurvesUtil.checkPointOnCurve(publicKey.getW(), publicKey.getParams().getCurve());
    }
}
