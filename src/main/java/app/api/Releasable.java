/*
 * Declares one no-argument release method; implementers decide what it frees.
 */
package app.api;

public interface Releasable {
    void release();
}
