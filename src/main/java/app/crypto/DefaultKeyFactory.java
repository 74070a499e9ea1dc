/*
 * An x4.d_2 implementation with an empty constructor that nonetheless declares
 * GeneralSecurityException.
 */
package app.crypto;

import java.security.GeneralSecurityException;

public final class DefaultKeyFactory implements x4.d_2 {
    public DefaultKeyFactory() throws GeneralSecurityException {
    }
}
