package veldatia.runtime.h5.common.event;

/**
 * Posted when an applet's page has finished loading; data is its url.
 */
public class UrlLoadFinishedEvent {
    private String data;

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
