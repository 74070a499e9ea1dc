/*
 * Empty options type; the int constructor ignores its argument.
 */
package app.api;

public final class NoOptions implements ApiOptions {
    public NoOptions() {
    }

    public NoOptions(int i) {
    }
}
