package b.a.a.a;

/**
 * StringBuilder shortcuts for building log and toString texts.
 */
public final class PaddingUtil {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * For example ("Packet Loss: ", 7, ",") gives a builder holding "Packet Loss: 7,".
     */
    public static StringBuilder joinBuilder(String prefix, short value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
