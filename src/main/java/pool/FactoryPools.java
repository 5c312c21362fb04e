package pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps androidx Pools so that acquire never yields null: an empty pool falls back to a Factory,
 * and released objects are reset before reuse.
 */
public final class FactoryPools {
    public static final Resetter<Object> NOOP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    public static <T extends Poolable> Pools.Pool<T> createPool(Pools.Pool<T> pool,
                                                                                    Factory<T> factory) {
        // Poolable objects get only their released flag toggled by FactoryPool; no other state is
        // cleared on release.
        return createPoolWithResetter(pool, factory, FactoryPools.<T>noopResetter());
    }

    public static <T> Pools.Pool<T> createPoolWithResetter(Pools.Pool<T> pool,
                                                                                Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> noopResetter() {
        // One shared instance serves every type parameter; the cast is harmless because reset
        // ignores its argument.
        return (Resetter<T>) NOOP_RESETTER;
    }


    public static <T extends Poolable> Pools.Pool<T> createPoolOfSize(final int size,
                                                                                          final Factory<T> factory) {
        return createPool(new Pools.SimplePool<T>(size), factory);
    }

    /**
     * Returns a pool that holds up to 20 ArrayList objects.
     *
     * @see #createPoolOfSize(int, Factory)
     */
    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        return createListPool(20);
    }

    /**
     * Returns a pool that creates ArrayList objects.
     *
     * @param maxPoolSize the maximum number of Objects to store in the pool
     * @see #createDefaultListPool()
     */
    public static <T> Pools.Pool<List<T>> createListPool(int maxPoolSize) {
        // Lists are cleared on release, so a caller must not keep using a list after handing it
        // back.
        return createPoolWithResetter(new Pools.SimplePool<List<T>>(maxPoolSize), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                object.clear();
            }
        });
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> source;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> source,
                    Factory<T> factory, Resetter<T> resetter) {
            this.source = source;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = source.acquire();

            // A null from the source means the pool is empty, so a fresh object is built; the
            // factory must therefore never return null, or the getClass call below throws.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            // Marking the object as in use here makes checkReleased pass until the next release.
            if (result instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) result).getStateVerifier().setReleased(false);
            }

            return result;
        }

        @Override
        public boolean release(T instance) {
            // The flag is set before the reset and the return to the source, so even an object the
            // full source rejects stays marked released.
            if (instance instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) instance).getStateVerifier().setReleased(true);
            }
            resetter.reset(instance);
            // False means the source was full and the instance is dropped, yet it has still been
            // reset and flagged.
            return source.release(instance);
        }
    }


    /**
     * Interface for pooled objects that expose a {@link StateVerifier}.
     */
    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    /**
     * An interface for resetting objects before returning them to a
     * {@link Pools.Pool}.
     */
    public interface Resetter<T> {
        /**
         * Resets state in the given Object to allow the object to be reused.
         *
         * @param object the Object to be reset.
         */
        void reset(T object);
    }

    /**
     * An interface that create objects for a {@link Pools.Pool}.
     */
    public interface Factory<T> {
        /**
         * Returns a new instance of the object.
         */
        T create();
    }
}
