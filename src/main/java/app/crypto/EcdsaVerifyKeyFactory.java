package app.crypto;

import com.google.crypto.tink.subtle.Enums;
import com.google.crypto.tink.subtle.SubtleUtil;
import com.google.crypto.tink.internal.EllipticCurvesUtil;

import java.security.GeneralSecurityException;
import java.security.interfaces.ECPublicKey;

public final class EcdsaVerifyKeyFactory implements x4.v_2 {
    /**
     * Checks the key's point is on its curve first, then the signature hash. Either check may throw.
     */
    public EcdsaVerifyKeyFactory(ECPublicKey publicKey, int size) throws GeneralSecurityException {
        EllipticCurvesUtil.checkPointOnCurve(publicKey.getW(), publicKey.getParams().getCurve());
        // size is a Tink Enums.HashType with its enum unboxed (ordinal + 1); the hash must suit a
        // signature.
        SubtleUtil.toEcdsaAlgo(Enums.HashType.values()[size - 1]);
    }
}
