package app.core.platform.network;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer of one API answer: subclasses take onNext and onError (here they only log).
 */
public abstract class ApiCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        Log.d("ApiCallback", "onNext " + t);
    }

    @Override
    public void onError(Throwable e) {
        Log.d("ApiCallback", "onError " + e);
    }

    @Override
    public void onComplete() {
    }
}
