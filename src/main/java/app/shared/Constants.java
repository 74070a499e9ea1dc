/*
 * Holds a single int constant that the static initializer sets to zero.
 */
package app.shared;

public final class Constants {
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
        Constants.class.getClassLoader();
    }
}
