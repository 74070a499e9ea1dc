/*
 * A static toString that keeps null as null.
 */
package androidx.appcompat.widget;

/**
 * The Play Games sign-in callback hands the player's icon image on through this; the text of the
 * value, null for null.
 */
public final class v3_2 {
    /**
     * The private constructor leaves the static method as the only way to use the class.
     */
    private v3_2() {
    }

    public static String a(Object value) {
        return value == null ? null : value.toString();
    }
}
