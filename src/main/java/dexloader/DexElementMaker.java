/*
 * Lets callers build dex elements with their own implementation or with PATH_LIST, which calls
 * onto the path list object by reflection.
 */
package dexloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** Builds the dex elements of a loader's path list for some dex files. */
public interface DexElementMaker {
    /**
     * suppressedExceptions receives the I/O failures met while building; a failure inside
     * PATH_LIST surfaces as ReflectionException.
     */
    Object[] makeDexElements(Object pathList, ArrayList<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions);

    /** Calls the path list's own makeDexElements(ArrayList, File, ArrayList). */
    DexElementMaker PATH_LIST = (pathList, files, optimizedDirectory, suppressedExceptions) ->
            (Object[]) ReflectionUtil.invoke(pathList, "makeDexElements",
                    new Class<?>[]{ArrayList.class, File.class, ArrayList.class},
                    files, optimizedDirectory, suppressedExceptions);
}
