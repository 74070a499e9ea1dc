package games.callback;

public final class ClassUtil {
    // Only touches the class; the string is discarded.
    public static void logClass(Class cls) {
        // A null class is ignored.
        if (cls != null) {
            cls.toString();
        }
    }
}
