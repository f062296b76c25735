/*
 * Base observer that leaves onSubscribe and onComplete empty, so subclasses only implement onNext
 * and onError.
 */
package app.ads2;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {

    }

}
