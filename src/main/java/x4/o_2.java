/*
 * Declares a pair of calls: one verifies a tag, the other computes it.
 */
package x4;

import java.security.GeneralSecurityException;

/**
 * A message authentication code (Tink's Mac): a checks a tag against the data, b computes the tag.
 */
public interface o_2 {
    /**
     * Returns normally on a match; a mismatch is signalled by throwing GeneralSecurityException.
     */
    void a(byte[] tag, byte[] data) throws GeneralSecurityException;

    byte[] b(byte[] data) throws GeneralSecurityException;
}
