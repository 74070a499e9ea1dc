/*
 * Marker type for per-API options, with one shared NoOptions default.
 */
package app.api;

public interface ApiOptions {
    NoOptions DEFAULT_OPTIONS = new NoOptions(0);
}
