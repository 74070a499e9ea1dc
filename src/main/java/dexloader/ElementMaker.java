/*
 * A second element-building contract with untyped list parameters and an explicit owner.
 */
package dexloader;

import java.util.ArrayList;

/** Builds the dex elements of a path list for some dex files (see MultiDexInstaller). */
public interface ElementMaker {
    Object[] makePathElements(Object owner, ArrayList files, ArrayList exceptions);
}
