package app.common.util;

/**
 * Integer multiply-accumulate steps of the RGB to YUV conversion.
 */
public final class Outlines {

    // s + x * k + r
    public static int multiplyAdd(int x, int k, int s, int r) {
        // Plain int arithmetic: an overflow wraps around without any error.
        return s + x * k + r;
    }

    // s - x * k + r
    public static int multiplySubtract(int x, int k, int s, int r) {
        return s - x * k + r;
    }
}
