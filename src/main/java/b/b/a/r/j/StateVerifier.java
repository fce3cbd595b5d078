package b.b.a.r.j;

/**
 * Pooled-object state verifier; DefaultStateVerifier records whether the object is back in its
 * pool.
 */
public abstract class StateVerifier {

    /**
     * isReleased is volatile: a write on one thread is visible on others.
     */
    public static final class DefaultStateVerifier extends StateVerifier {
        // true while the object sits released in its pool
        public volatile boolean isReleased;
    }
}
