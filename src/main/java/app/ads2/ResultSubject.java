package app.ads2;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A result set once (the first onSuccess wins), awaited like a future; observed with
 * Observable.fromFuture.
 */
public class ResultSubject<T> implements Future<T> {

    private final CompletableFuture<T> future = new CompletableFuture<>();

    public void onSuccess(T value) {
        future.complete(value);
    }

    /** Releases waiters; a result set before stays, otherwise it ends with none (null). */
    public void onComplete() {
        future.complete(null);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    @Override
    public T get() {
        return future.join();
    }

    /** Null when no result came within the timeout. */
    @Override
    public T get(long timeout, TimeUnit unit) {
        try {
            return future.get(timeout, unit);
        } catch (Exception e) {
            return null;
        }
    }
}
