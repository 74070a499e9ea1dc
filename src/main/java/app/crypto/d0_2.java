/*
 * Holds one shared constant, built once when the class loads.
 */
package app.crypto;

/**
 * The neutral element in the cached form of Ed25519's group arithmetic (Tink's
 * CACHED_NEUTRAL): y+x = 1, y-x = 1, 2dt = 0.
 */
public final class d0_2 {
    /**
     * new long[10] gives ten zero limbs, which is the value 0 of the third element.
     */
    public static final FieldElement a = new FieldElement(
            new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            new long[10]);

    /**
     * Private, since only the static field is meant to be used.
     */
    private d0_2() {
    }
}
