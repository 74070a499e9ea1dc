/*
 * Gives each thread its own Mac, built on that thread's first get() and reused by later calls from
 * that thread.
 */
package app.crypto;

import com.google.crypto.tink.subtle.EngineFactory;
import app.crypto.y0_2;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

public final class MacThreadLocal extends ThreadLocal {
    public final y0_2 params;

    public MacThreadLocal(y0_2 source) {
        this.params = source;
    }

    @Override
    public final Object initialValue() {
        try {
            // params.b is passed to EngineFactory.MAC.getInstance and params.c to init, and any
            // setup failure surfaces from get() as IllegalStateException.
            Mac mac = EngineFactory.MAC.getInstance(this.params.b);
            mac.init(this.params.c);
            return mac;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
