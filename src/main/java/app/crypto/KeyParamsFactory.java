package app.crypto;

import app.crypto.h1_2;

import java.security.GeneralSecurityException;

public final class KeyParamsFactory implements x4.u_2 {
    /**
     * The constructor only calls h1_2.d(size); anything it throws propagates.
     */
    public KeyParamsFactory(int size) throws GeneralSecurityException {
        h1_2.d(size);
    }
}
