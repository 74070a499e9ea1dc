/*
 * Static helpers over ten-limb long arrays.
 */
package g5;

/**
 * Curve25519 field helpers (as Tink's Curve25519).
 */
public final class p_2 {
    private p_2() {
    }

    /**
     * Copies b into a when icopy is 1 and leaves a as it is when icopy is 0, in constant time
     * (the same operations run either way). Limbs are 26 or 25 bits, so they fit an int.
     */
    public static void b(long[] a, long[] b, int icopy) {
        // Example: icopy 1 gives -1, all bits set, so x = a ^ b and a becomes b; icopy 0 gives 0,
        // so x = 0 and a stays. icopy must be 0 or 1.
        int copy = -icopy;
        for (int i = 0; i < 10; i++) {
            int x = copy & (((int) a[i]) ^ ((int) b[i]));
            a[i] = ((int) a[i]) ^ x;
        }
    }
}
