/*
 * Declares one no-argument boolean query, a(), for implementers to answer.
 */
package androidx.appcompat.widget;

public interface o3_2 {
    boolean a();
}
