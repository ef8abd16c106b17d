/*
 * Event carrying one flag about whether the connect code should be shown. The no-argument
 * constructor leaves it false until setShowConnectCode is called.
 */
package com.selsarix.smartscreen.data.channel.events;

/**
 * @ClassName BindCodeInfoEvent
 * @Description 连接码事件
 */
public class BindCodeInfoEvent {

    private boolean isShowConnectCode;

    public BindCodeInfoEvent() {
    }

    public boolean isShowConnectCode() {
        return isShowConnectCode;
    }

    public void setShowConnectCode(boolean showConnectCode) {
        isShowConnectCode = showConnectCode;
    }

}
