package com.selsarix.tvpi.base;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Callback of a repository or HTTP request: onStart before it runs, then onSuccess with the data
 * or onFailed with the error. The codes given to the constructor are the server's result codes
 * that count as success for this request (none given: any code); whoever unwraps the server's
 * reply asks isSuccessCode. As a Retrofit callback, a 2xx reply with a body is a success.
 */
public class BaseRepositoryCallback<T> implements Callback<T> {

    private static final String TAG = "RepositoryCallback";

    private final List<Integer> successCodes;

    public BaseRepositoryCallback() {
        this(new ArrayList<Integer>());
    }

    public BaseRepositoryCallback(int successCode) {
        this(Collections.singletonList(successCode));
    }

    public BaseRepositoryCallback(List<Integer> successCodes) {
        this.successCodes = successCodes;
    }

    public boolean isSuccessCode(int code) {
        return successCodes.isEmpty() || successCodes.contains(code);
    }

    public void onStart() {
    }

    public void onSuccess(T data) {
    }

    public void onFailed(Throwable e) {
        Log.w(TAG, "onFailed: " + e);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailed(new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailed(t);
    }
}
