/*
 * Implemented by ZipExtractionHandler, which looks only at whether the dex file exists.
 */
package dexloader;

import java.io.File;

/** Decides whether a dex file may be added to a loader's path list when the add is not forced. */
public interface OptimizationChecker {
    boolean accept(Object pathList, File dexFile, File optimizedDirectory);
}
