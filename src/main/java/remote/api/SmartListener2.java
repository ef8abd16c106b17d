package remote.api;

import com.selsarix.smartsdk.object.ISmartDeviceInfo;

import java.util.List;

/**
 * What a SmartFacade client hears: the bind to the app's service, the login state, the connected
 * device, the TV's app list and messages for the client ids it has switched on.
 */
public interface SmartListener2 {

    void onBindSuccess();

    void loginState(int state, String msg);

    void onDeviceConnect(ISmartDeviceInfo data);

    void onAppInfoLoaded(List<String> data);

    void onDispatchMessage(String from, String message);
}
