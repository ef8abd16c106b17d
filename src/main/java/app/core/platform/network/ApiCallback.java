package app.core.platform.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer of one API answer: subclasses take onNext and onError.
 */
public abstract class ApiCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
