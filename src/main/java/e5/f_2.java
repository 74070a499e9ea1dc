/*
 * Declares one checked call whose failures surface as GeneralSecurityException.
 */
package e5;

import java.security.GeneralSecurityException;

/**
 * A pseudorandom function (Tink's Prf): the first outputLength bytes computed over the input.
 */
public interface f_2 {
    byte[] a(int outputLength, byte[] input) throws GeneralSecurityException;
}
