/*
 * Wraps AccountApi calls from ServiceFactory as RepositoryRequests, which start only when a
 * callback is set, while saving the user goes straight to AccountApi.
 */
package com.selsarix.smartscreen.repository.service;

import app.service.ServiceFactory;
import app.service.api.AccountApi;

import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.account.TpTokenInfo;
import com.selsarix.smartscreen.repository.RepositoryRequest;

/**
 * The account requests in the repository style, served by AccountApi.
 */
public class LoginRepository {

    /**
     * Nothing is sent until setCallback is called on the returned request.
     */
    public RepositoryRequest<TpTokenInfo> getTpToken(String accessToken) {
        return new RepositoryRequest<>(ServiceFactory.getService(AccountApi.class).fetchTpToken(accessToken));
    }

    public RepositoryRequest<SelsarixUserInfo> getSelsarixUserInfo(String accessToken) {
        return new RepositoryRequest<>(ServiceFactory.getService(AccountApi.class).getUserInfo(accessToken));
    }

    /**
     * Runs at once and returns nothing; what is kept and where is up to AccountApi's setUserInfo.
     */
    public void saveSelsarixUserInfo(SelsarixUserInfo userInfo) {
        ServiceFactory.getService(AccountApi.class).setUserInfo(userInfo);
    }
}
