/*
 * Declares separate calls for one dex file with its optimized folder and for a set of native
 * library paths.
 */
package dexloader;

import java.io.File;
import java.util.HashSet;

/** Adds dex files and native library folders to a class loader (o4_2 is one). */
public interface ClassLoaderPatcher {
    boolean performExtraction(ClassLoader classLoader, File optimizedDirectory, File dexFile, boolean forceInstall);

    void installExtraDexes(ClassLoader classLoader, HashSet<File> nativeLibraryPaths);
}
