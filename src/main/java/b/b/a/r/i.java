package b.b.a.r;

import androidx.annotation.Nullable;

/**
 * Small shared helpers.
 */
public final class i {
    // lowercase hexadecimal digits
    public static final char[] a_5 = "0123456789abcdef".toCharArray();

    /**
     * True when both are null or a equals b.
     */
    public static boolean b(@Nullable Object a, @Nullable Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
