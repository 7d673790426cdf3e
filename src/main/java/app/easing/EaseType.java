/*
 * Holds the int codes that pick an easing curve; callers pass them around as plain ints rather
 * than as an enum type.
 */
package app.easing;

public final class EaseType {

    /**
     * Must stay above the constants, since static initializers run top to bottom.
     */
    private static int offset = 0;

    /**
     * Pre-increment from offset 0 gives CIRC_IN = 1 up to BOUNCE_IN_OUT = 29, in the order
     * ParcelUtil.easeValue tests them. Any other value eases as a sine in-out.
     */
    public static final int CIRC_IN = ++offset, CUBIC_IN = ++offset, EXPO_IN = ++offset,
            CIRC_IN_OUT = ++offset, CUBIC_IN_OUT = ++offset, EXPO_IN_OUT = ++offset,
            QUAD_IN_OUT = ++offset, QUART_IN_OUT = ++offset, QUINT_IN_OUT = ++offset,
            SINE_IN_OUT = ++offset, QUAD_IN = ++offset, QUART_IN = ++offset,
            QUINT_IN = ++offset, SINE_IN = ++offset, CIRC_OUT = ++offset,
            CUBIC_OUT = ++offset, EXPO_OUT = ++offset, QUAD_OUT = ++offset,
            QUART_OUT = ++offset, QUINT_OUT = ++offset, SINE_OUT = ++offset,
            LINEAR = ++offset, EASE_IN_OUT = ++offset, STRONG_IN_OUT = ++offset,
            EASE_OUT = ++offset, SOFT_OUT = ++offset, BOUNCE_IN = ++offset,
            BOUNCE_OUT = ++offset, BOUNCE_IN_OUT = ++offset;

    /**
     * With the class final and this constructor protected, only code in app.easing can make an
     * instance.
     */
    protected EaseType() {

    }
}
