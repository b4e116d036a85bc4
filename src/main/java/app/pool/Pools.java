/*
 * Builds object pools that reuse instances and create new ones when a pool is empty. Each pool is
 * a SimplePool wrapped in a ResettingPool, which calls a factory when the inner pool yields
 * nothing and keeps the in-pool flag of Poolable objects current. It also runs a resetter before
 * handing an object back to the inner pool. simplePool pairs this with a resetter that does
 * nothing, while the list pools clear each list on release.
 */
package app.pool;

import android.util.Log;

import pool.Pool;
import pool.SimplePool;

import java.util.ArrayList;
import java.util.List;

public final class Pools {

    /**
     * One shared instance serves every element type, because reset never touches its argument.
     */
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object obj) {
            // do nothing
        }
    };

    public interface Poolable {

        PoolState getPoolState();
    }

    public interface Resetter<T> {

        void reset(T obj);
    }

    public interface Factory<T> {

        T create();
    }

    private static final class ResettingPool<T> implements Pool<T> {
        private final Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        ResettingPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // The inner pool's null result is taken to mean it is empty, so the factory supplies a
            // fresh object instead.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(POOLS_TAG, Log.VERBOSE)) {
                    Log.v(POOLS_TAG, "Created new " + result.getClass());
                }
            }
            // Cleared on the way out so a Poolable object can tell it is now held by a caller.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().setInPool(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().setInPool(true);
            }
            // The flag is set and the object reset before the inner release, so this happens even
            // when the inner pool's answer is false; that answer is returned unchanged.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    private static final String POOLS_TAG = "FactoryPools";

    private static <T extends Poolable> Pool<T> wrapPool(Pool<T> pool, Factory<T> factory) {
        return createPool(pool, factory, emptyResetter());
    }

    private static <T> Pool<T> createPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new ResettingPool<T>(pool, factory, resetter);
    }

    private static <T> Resetter<T> emptyResetter() {
        // The unchecked cast holds for any T, since the no-op reset ignores the object it is
        // given.
        return (Resetter<T>) NO_OP_RESETTER;
    }

    public static <T extends Poolable> Pool<T> simplePool(int max, Factory<T> factory) {
        return wrapPool(new SimplePool<T>(max), factory);
    }

    public static <T> Pool<List<T>> listPool() {
        // Uses a default capacity of 20 lists.
        return listPoolOfSize(20);
    }

    public static <T> Pool<List<T>> listPoolOfSize(int size) {
        return createPool(new SimplePool<List<T>>(size), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> instance) {
                // Each list comes back empty from acquire, so callers never see a previous user's
                // elements.
                instance.clear();
            }
        });
    }
}
