/*
 * A checked exception that carries a fixed message about Android versions below SDK 21.
 */
package support.bridge;

public final class UnsupportedAndroidException extends Exception {
    public UnsupportedAndroidException() {
        super("Android OS below Lollipop version (SDK version 21) are not supported");
    }
}
