/*
 * Caches the bytes from computeBytes behind a weak reference, so they can be reclaimed under
 * memory pressure and rebuilt on demand.
 */
package app.support;

import java.lang.ref.WeakReference;

public abstract class CachedByteArrayHolder extends ByteArrayHolder {
    public static final WeakReference emptyRef = new WeakReference(null);
    public WeakReference cachedBytes;
    public CachedByteArrayHolder(byte[] bytes) {
        super(bytes);
        // Starts from a shared empty reference, so the first getBytes call always computes.
        this.cachedBytes = CachedByteArrayHolder.emptyRef;
    }
    // Recomputes the bytes only once the cached copy has been collected.
    @Override
    public final byte[] getBytes() {
        // Locking on the instance keeps two callers from computing the bytes at the same time.
        synchronized (this) { 
            byte[] computedBytes = (byte[]) this.cachedBytes.get();
            if (computedBytes == null) {
               computedBytes = this.computeBytes();
               this.cachedBytes = new WeakReference(computedBytes);
            }
            return computedBytes;
        }
    }
    public abstract byte[] computeBytes();
}
