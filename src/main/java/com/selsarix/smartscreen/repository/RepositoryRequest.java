package com.selsarix.smartscreen.repository;

import com.selsarix.tvpi.base.BaseRepositoryCallback;

import retrofit2.Call;

/**
 * A repository request that starts when its callback is set: onStart at once, then the reply.
 */
public class RepositoryRequest<T> {

    private final Call<T> call;

    public RepositoryRequest(Call<T> call) {
        this.call = call;
    }

    public void setCallback(BaseRepositoryCallback<T> callback) {
        callback.onStart();
        call.enqueue(callback);
    }
}
