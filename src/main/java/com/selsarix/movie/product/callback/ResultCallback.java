/*
 * Delivers an asynchronous result: data on success, a message on failure.
 */
package com.selsarix.movie.product.callback;

public interface ResultCallback<T> {

    void onSuccess(T data);

    void onFailed(String msg);
}
