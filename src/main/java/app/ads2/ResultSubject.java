package app.ads2;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.subjects.MaybeSubject;

/**
 * A result set once: observed as a Maybe, or awaited like a future.
 */
public class ResultSubject<T> implements MaybeSource<T> {

    private final MaybeSubject<T> subject = MaybeSubject.create();

    public void onSuccess(T value) {
        subject.onSuccess(value);
    }

    public void onComplete() {
        subject.onComplete();
    }

    public boolean isDone() {
        return subject.hasValue() || subject.hasComplete();
    }

    /** Null when it completed without a result. */
    public T get() {
        return subject.blockingGet();
    }

    /** Null when no result came within the timeout, or it completed without one. */
    public T get(long timeout, TimeUnit unit) {
        return subject.timeout(timeout, unit, Maybe.empty()).blockingGet();
    }

    @Override
    public void subscribe(MaybeObserver<? super T> observer) {
        subject.subscribe(observer);
    }
}
