package remote.api;

import com.selsarix.smartsdk.object.ISmartDeviceInfo;

import java.util.List;

/**
 * A SmartListener2 that does nothing, for listeners that want a few of its calls.
 */
public class SmartListenerAdapter implements SmartListener2 {

    @Override
    public void onBindSuccess() {
    }

    @Override
    public void loginState(int state, String msg) {
    }

    @Override
    public void onDeviceConnect(ISmartDeviceInfo data) {
    }

    @Override
    public void onAppInfoLoaded(List<String> data) {
    }

    @Override
    public void onDispatchMessage(String from, String message) {
    }
}
