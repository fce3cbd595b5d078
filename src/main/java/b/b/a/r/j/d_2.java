package b.b.a.r.j;

/**
 * Pooled-object state verifier; b_2 records whether the object is back in its pool.
 */
public abstract class d_2 {

    public static final class b_2 extends d_2 {
        // true while the object sits released in its pool
        public volatile boolean a;
    }
}
