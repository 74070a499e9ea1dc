/*
 * Store whose persistence flag is fixed at construction and whose owner can only be a
 * MultiDexInstaller or null.
 */
package app.support3;

public final class PersistentIdFileStore extends IdFileStore {
    public final boolean persistent;

    public PersistentIdFileStore(MultiDexInstaller owner, boolean persistent) {
        super(owner);
        this.persistent = persistent;
    }

    @Override
    public final boolean isPersistent() {
        return this.persistent;
    }

    @Override
    public String getSubdirectory() {
        throw new UnsupportedOperationException();
    }

}
