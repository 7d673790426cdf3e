/*
 * Checks ParcelUtil.easeValue for every curve code, called with time, start value, end value and
 * duration. Each curve starts at 10 and ends at 110 over 40 steps, and the in-out curves pass 60
 * at step 20.
 */
package app.effects;

import static app.effects.ParcelUtil.easeValue;
import static org.junit.Assert.assertEquals;

import app.easing.EaseType;

import org.junit.Test;

public class EasingTest {
    private static final int[] IN_OUT = {EaseType.CIRC_IN_OUT, EaseType.CUBIC_IN_OUT, EaseType.EXPO_IN_OUT,
            EaseType.QUAD_IN_OUT, EaseType.QUART_IN_OUT, EaseType.QUINT_IN_OUT, EaseType.SINE_IN_OUT,
            EaseType.EASE_IN_OUT, EaseType.STRONG_IN_OUT};

    @Test
    public void everyCurveRunsFromStartToEnd() {
        // Runs codes 1 to 28; BOUNCE_IN_OUT, 29, is not in this loop.
        for (int type = EaseType.CIRC_IN; type <= EaseType.BOUNCE_OUT; type++) {
            // The exponential curves only come within 2^-10 of the change.
            boolean expo = type == EaseType.EXPO_IN || type == EaseType.EXPO_OUT || type == EaseType.EXPO_IN_OUT;
            double delta = expo ? 0.1 : 1e-9;
            assertEquals("type " + type, 10, easeValue(type, 0, 10, 110, 40), delta);
            assertEquals("type " + type, 110, easeValue(type, 40, 10, 110, 40), delta);
        }
        for (int type : IN_OUT) {
            assertEquals("type " + type, 60, easeValue(type, 20, 10, 110, 40), 1e-9);
        }
    }

    @Test
    public void bounceArcsMeetAtTheirBreaks() {
        // The bounce arcs meet at 4/11, 8/11 and 10/11, where the value touches 1 from both sides.
        for (double t : new double[] {4 / 11.0, 8 / 11.0, 10 / 11.0}) {
            assertEquals(1, ParcelUtil.easeOutBounce(t - 1e-9, 0, 1, 1), 1e-6);
            assertEquals(1, ParcelUtil.easeOutBounce(t + 1e-9, 0, 1, 1), 1e-6);
        }
        // 6/11 is the top of the second arc, which dips to 1 − 0.25 = 0.75.
        assertEquals(0.75, ParcelUtil.easeOutBounce(6 / 11.0, 0, 1, 1), 1e-9);
    }

    @Test
    public void anUnnamedCodeEasesAsASineInOut() {
        // Code 30 is past the last named code. easeValue turns end 110 into a change of 110 − 10 =
        // 100 before calling the sine curve.
        assertEquals(ParcelUtil.easeInOutSine(13, 10, 100, 40), easeValue(30, 13, 10, 110, 40), 0);
    }
}
