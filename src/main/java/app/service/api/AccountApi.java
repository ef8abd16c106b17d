package app.service.api;

import com.selsarix.smartscreen.data.account.SelsarixUserInfo;
import com.selsarix.smartscreen.data.account.TpTokenInfo;
import com.selsarix.smartscreen.data.device.RegisterLogin;

import retrofit2.Call;

/**
 * The account as a service: the signed-in user and the account server's calls.
 */
public interface AccountApi {

    /**
     * Null when nobody is signed in.
     */
    SelsarixUserInfo getCurrentUser();

    void setUserInfo(SelsarixUserInfo userInfo);

    TpTokenInfo getTpTokenInfo();

    RegisterLogin getRegisterLogin();

    Call<SelsarixUserInfo> getUserInfo(String accessToken);

    Call<TpTokenInfo> fetchTpToken(String accessToken);
}
