/*
 * Accepts a dex file exactly when it is present on disk.
 */
package dexloader;

import java.io.File;

/** The checker used for zip-backed dex elements: every existing dex file may be added. */
public final class ZipExtractionHandler implements OptimizationChecker {
    @Override
    public boolean accept(Object pathList, File dexFile, File optimizedDirectory) {
        // pathList and optimizedDirectory are ignored.
        return dexFile.exists();
    }
}
