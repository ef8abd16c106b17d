/*
 * Mutable holder for one client's account, business info and client id, each null until set, plus
 * an application Context kept statically for the whole process.
 */
package veldatia.touch.account;

import android.content.Context;

import veldatia.sensor.client.data.ClientBusinessInfo;
import veldatia.sensor.data.AccountInfo;

public final class ClientSession {

    private AccountInfo account;
    private ClientBusinessInfo businessInfo;
    private String clientId;

    public void setAccount(AccountInfo account){
        this.account = account;
    }
    public ClientBusinessInfo getBusinessInfo() {
        return businessInfo;
    }

    public String getClientId() {
        return clientId;
    }

    public AccountInfo getAccount() {
        return account;
    }


    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Static, so every session shares it; getAppContext returns null until setAppContext has run.
     */
    private static Context appContext ;
    public static void setAppContext(Context context){
        // Keeps the application context rather than the one passed, so an Activity handed in here
        // is not retained.
        appContext = context.getApplicationContext();
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setBusinessInfo(ClientBusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }
}
