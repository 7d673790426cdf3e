/*
 * Assigns consecutive integers to status constants from one shared counter.
 */
package app.codes;

public final class StatusCodes {

    private static int offset = 1;

    /**
     * Static fields initialize in textual order after offset is set to 1, so each pre-increment
     * gives the next number: CODE_2 is 2, CODE_3 is 3, up to CODE_30 as 30. Reordering these
     * fields would change their values.
     */
    public static final int CODE_2 = ++offset, CODE_3 = ++offset,
            CODE_4 = ++offset, CODE_5 = ++offset, CODE_6 = ++offset,
            CODE_7 = ++offset, CODE_8 = ++offset, CODE_9 = ++offset,
            CODE_10 = ++offset, CODE_11 = ++offset, CODE_12 = ++offset,
            CODE_13 = ++offset, CODE_14 = ++offset, CODE_15 = ++offset,
            CODE_16 = ++offset, CODE_17 = ++offset, CODE_18 = ++offset,
            CODE_19 = ++offset, CODE_20 = ++offset, CODE_21 = ++offset,
            CODE_22 = ++offset, CODE_23 = ++offset, CODE_24 = ++offset,
            CODE_25 = ++offset, CODE_26 = ++offset, CODE_27 = ++offset,
            CODE_28 = ++offset, CODE_29 = ++offset, CODE_30 = ++offset;

    protected StatusCodes() {

    }
}
