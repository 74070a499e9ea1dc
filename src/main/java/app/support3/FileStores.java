/*
 * Four shared stores, one for each pairing of owner (none or MultiDexInstaller.INSTANCE) with the
 * persistent flag, which isRtlText returns when no direction is found.
 */
package app.support3;

public final class FileStores {
    public static final PersistentIdFileStore NON_PERSISTENT =
            new PersistentIdFileStore(null, false);
    public static final PersistentIdFileStore PERSISTENT =
            new PersistentIdFileStore(null, true);

    public static final PersistentIdFileStore INSTANCE_NON_PERSISTENT =
            new PersistentIdFileStore(MultiDexInstaller.INSTANCE, false);

    public static final PersistentIdFileStore INSTANCE_PERSISTENT =
            new PersistentIdFileStore(MultiDexInstaller.INSTANCE, true);
}
