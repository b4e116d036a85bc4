/*
 * A future that is completed from outside rather than by a task. The private constructor makes
 * create() the only way to obtain one. set, setException and setFuture each forward to
 * AbstractFuture and return its boolean result.
 */
package app.concurrent;

import androidx.annotation.Nullable;
import androidx.work.impl.utils.futures.AbstractFuture;

import com.google.common.util.concurrent.ListenableFuture;

@SuppressWarnings("WeakerAccess")
public final class SettableFuture<V> extends AbstractFuture<V> {

    private SettableFuture() {
    }

    public static <V> SettableFuture<V> create() {
        return new SettableFuture<V>();
    }
    @Override
    public boolean set(@Nullable V value) {
        return super.set(value);
    }
    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
    @Override
    public boolean setFuture(ListenableFuture<? extends V> future) {
        return super.setFuture(future);
    }
}
