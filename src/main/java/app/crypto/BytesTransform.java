/*
 * Declares two byte-array operations, apply and invert, either of which may fail with
 * GeneralSecurityException.
 */
package app.crypto;

import java.security.GeneralSecurityException;

public interface BytesTransform {
    byte[] apply(byte[] data) throws GeneralSecurityException;

    byte[] invert(byte[] data) throws GeneralSecurityException;
}
