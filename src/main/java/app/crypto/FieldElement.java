/*
 * Holds three parallel arrays of ten longs each and applies one condition-driven g5.p_2.b step to
 * all three pairs together.
 */
package app.crypto;

import app.crypto.d0_2;

import java.util.Arrays;

public final class FieldElement {
    public final long[] xLimbs;
    public final long[] yLimbs;
    public final long[] zLimbs;

    public FieldElement() {
        this(new long[10], new long[10], new long[10]);
    }

    /**
     * The same condition is passed for x, y and z, so all three arrays are handled alike.
     */
    public final void cmov(FieldElement fieldElement, int condition) {
        g5.p_2.b(this.xLimbs, fieldElement.xLimbs, condition);
        g5.p_2.b(this.yLimbs, fieldElement.yLimbs, condition);
        g5.p_2.b(this.zLimbs, fieldElement.zLimbs, condition);
    }

    /**
     * The argument is ignored; the arrays are copied from d0_2.a, so later changes to this
     * instance never reach that shared value.
     */
    public FieldElement(int ignored) {
        FieldElement fieldElement = d0_2.a;
        this.xLimbs = Arrays.copyOf(fieldElement.xLimbs, 10);
        this.yLimbs = Arrays.copyOf(fieldElement.yLimbs, 10);
        this.zLimbs = Arrays.copyOf(fieldElement.zLimbs, 10);
    }

    /**
     * The arrays are stored as given, not copied, so this element and the caller share them.
     */
    public FieldElement(long[] xLimbs, long[] yLimbs, long[] zLimbs) {
        this.xLimbs = xLimbs;
        this.yLimbs = yLimbs;
        this.zLimbs = zLimbs;
    }
}
