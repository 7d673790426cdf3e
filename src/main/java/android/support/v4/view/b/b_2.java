package android.support.v4.view.b;

import android.view.animation.Interpolator;

/**
 * Interpolates linearly between the evenly spaced values of a lookup table.
 */
abstract class b_2 implements Interpolator {
    private final float a;
    private final float[] b;

    /**
     * The table needs at least two values. a is the input gap between neighbors, so 11 values give
     * a = 0.1.
     */
    public b_2(float[] loopupTable) {
        b = loopupTable;

        // Compute the input step size based on the number of values
        a = 1f / (b.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        // The ends return exactly 0 and 1, whatever the table holds there.
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }

        // Calculate index - We use min with length - 2 to avoid IndexOutOfBoundsException when
        // we lerp (linearlly interpolate) in the return statement
        int position = Math.min((int) (input * (b.length - 1)), b.length - 2);

        // Calculate values to account for small offsets as the lookup table has discrete values
        float quantized = position * a;
        float diff = input - quantized;
        // With 11 values, input 0.25 gives position 2, quantized 0.2 and weight 0.5, so the result
        // lies halfway between b[2] and b[3].
        float weight = diff / a;

        // Linearly interpolate between the table values
        return b[position] + weight * (b[position + 1] - b[position]);
    }
}
