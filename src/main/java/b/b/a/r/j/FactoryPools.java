/*
 * Wraps an androidx Pools.Pool so that acquire never returns null and every release runs a
 * resetter. An empty pool falls back to the factory, and a Poolable item has its verifier marked
 * out on acquire and released on release. threadSafe builds this over a SynchronizedPool holding
 * up to size items, with a resetter that does nothing.
 */
package b.b.a.r.j;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class FactoryPools {
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        public void reset(@NonNull Object obj) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        @NonNull
        StateVerifier getVerifier();
    }

    public interface Resetter<T> {
        void reset(@NonNull T t);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        public T acquire() {
            // An empty pool yields null, which the factory replaces with a new item.
            T item = this.pool.acquire();
            if (item == null) {
                item = this.factory.create();
                // Level 2 is Log.VERBOSE, so the creation message appears only when verbose
                // logging is enabled for this tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder newBuilder = new StringBuilder("Created new ");
                    newBuilder.append(item.getClass());
                    Log.v("FactoryPools", newBuilder.toString());
                }
            }
            // The verifier's isReleased flag is false while an item is out of the pool and true once
            // it has been released.
            if (item instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) item).getVerifier()).isReleased = false;
            }
            return item;
        }

        public boolean release(@NonNull T item) {
            if (item instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) item).getVerifier()).isReleased = true;
            }
            // The resetter runs before the pool check, so an item is reset even when the pool is
            // full and returns false, leaving the item to be dropped.
            this.resetter.reset(item);
            return this.pool.release(item);
        }
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, @NonNull Factory<T> factory) {
        // size caps how many released items are kept; any beyond that are discarded and later
        // acquires create new ones.
        return new FactoryPool(new Pools.SynchronizedPool(size), factory, (Resetter) EMPTY_RESETTER);
    }
}
