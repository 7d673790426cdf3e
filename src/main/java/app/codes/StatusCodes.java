package app.codes;

public final class StatusCodes {

    /**
     * Must stay above the constants, since static initializers run top to bottom.
     */
    private static int offset = 1;

    /**
     * Pre-increment from offset 1 gives CODE_2 = 2 up to CODE_30 = 30, in declaration order;
     * inserting a constant shifts every later value.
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

    static {
        int CODE_1 = 1;
        int[] codes = {CODE_1, CODE_2, CODE_3, CODE_4, CODE_5, CODE_6,
                CODE_7, CODE_8, CODE_9, CODE_10, CODE_11, CODE_12, CODE_13,
                CODE_14, CODE_15, CODE_16, CODE_17, CODE_18, CODE_19, CODE_20,
                CODE_21, CODE_22, CODE_23, CODE_24, CODE_25, CODE_26, CODE_27,
                CODE_28, CODE_29, CODE_30};
    }

    protected StatusCodes() {

    }
}
