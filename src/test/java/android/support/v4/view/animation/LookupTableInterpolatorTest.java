/*
 * Checks the interpolator through a minimal subclass, since the class is abstract and
 * package-private; that is why the test sits in its package.
 */
package android.support.v4.view.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LookupTableInterpolatorTest {
    private static class Table extends LookupTableInterpolator {
        Table(float[] values) {
            super(values);
        }
    }

    @Test
    public void interpolatesBetweenNeighboursAndPinsTheEnds() {
        Table table = new Table(new float[] {0.5f, 0.1f, 0.2f, 0.6f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 0.3f});
        // With 11 values, 0.25 lies halfway between values[2] = 0.2 and values[3] = 0.6, giving
        // 0.4.
        assertEquals(0.4f, table.getInterpolation(0.25f), 1e-6f);
        // The table's first value 0.5 and last value 0.3 are not used at the ends.
        assertEquals(0f, table.getInterpolation(0f), 0f);
        assertEquals(0f, table.getInterpolation(-1f), 0f);
        assertEquals(1f, table.getInterpolation(1f), 0f);
        assertEquals(1f, table.getInterpolation(2f), 0f);
    }
}
