/*
 * Holds the channel, client id, extra and input object that the host passes in through the
 * setters, and works out the applet id and name when they are asked for. appletId() and
 * appletName() both run parseAppletInfo(), which takes the id from the path of clickUri() and the
 * name from getName(), both supplied by subclasses. viewUri, clickUri and getState return null
 * unless overridden.
 */
package com.selsarix.veldatia.virtualinput.module;

import android.net.Uri;
import android.text.TextUtils;

import com.selsarix.veldatia.virtualinput.iot.IIOT;
import com.selsarix.veldatia.virtualinput.iot.State;
import com.selsarix.veldatia.virtualinput.object.IVirtualInput;

public abstract class BaseVirtualInputControl implements IVirtualInputControl {
    protected IIOT iot;
    protected String clientId;
    protected String extra;
    protected IVirtualInput virtualInput;

    /**
     * 应用ID（取自clickUri的路径）
     */
    protected String appletId = "";
    /**
     * 应用名称
     */
    protected String appletName = "";

    @Override
    public void setIOT(IIOT iot) {
        this.iot = iot;
    }

    @Override
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void setVirtualInput(IVirtualInput virtualInput) {
        this.virtualInput = virtualInput;
    }

    @Override
    public String appletName() {
        parseAppletInfo();
        return appletName;
    }

    @Override
    public String appletId() {
        parseAppletInfo();
        return appletId;
    }

    /**
     * 解析应用ID和名称
     */
    protected void parseAppletInfo() {
        // Returns early only once both fields are filled. Until then each appletId() or
        // appletName() call parses again, so with the base clickUri() returning null the id stays
        // empty.
        if (!TextUtils.isEmpty(appletId) && !TextUtils.isEmpty(appletName)) {
            return;
        }
        if (!TextUtils.isEmpty(clickUri())) {
            try {
                Uri uri = Uri.parse(clickUri());
                appletId = uri.getPath();
            } catch (Exception e) {

            }
        }

        if (!TextUtils.isEmpty(getName())) {
            appletName = getName();
        }
    }

    @Override
    public String viewUri() {
        return null;
    }

    @Override
    public String clickUri() {
        return null;
    }

    @Override
    public State getState() {
        return null;
    }
}
