/*
 * Maps an animation fraction to an output by linear interpolation in a table of evenly spaced
 * samples. Subclasses hand the table to the constructor, and callers use getInterpolation.
 */
package android.support.v4.view.animation;

import android.view.animation.Interpolator;

/**
 * Interpolates linearly between the evenly spaced values of a lookup table.
 */
abstract class LookupTableInterpolator implements Interpolator {
    private final float stepSize;
    private final float[] values;

    /**
     * The table needs at least two values. stepSize is the input gap between neighbors, so 11
     * values give stepSize = 0.1.
     */
    public LookupTableInterpolator(float[] lookupTable) {
        // The array is kept as given, so changing it later changes the curve.
        values = lookupTable;

        // Compute the input step size based on the number of values
        stepSize = 1f / (values.length - 1);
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
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);

        // Calculate values to account for small offsets as the lookup table has discrete values
        float quantized = position * stepSize;
        float diff = input - quantized;
        // With 11 values, input 0.25 gives position 2, quantized 0.2 and weight 0.5, so the result
        // lies halfway between values[2] and values[3].
        float weight = diff / stepSize;

        // Linearly interpolate between the table values
        return values[position] + weight * (values[position + 1] - values[position]);
    }
}
