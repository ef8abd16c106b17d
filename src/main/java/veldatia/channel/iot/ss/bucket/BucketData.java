/*
 * Carries the state of one package as five strings. BucketService fills it from an incoming
 * bundle, and BucketUtils.sendBucketMsg reads it when building a reply.
 */
package veldatia.channel.iot.ss.bucket;

import java.io.Serializable;

/**
 * Because it is Serializable, it can be stored as it is in a Bundle or an Intent extra.
 */
public class BucketData implements Serializable{
    private String packageName;
    private String status;
    private String versionName;
    /**
     * Both version codes are strings, so ordering them numerically needs parsing first, because a
     * plain string compare puts "10" before "9".
     */
    private String currentVersionCode;
    private String serverVersionCode;

    public String getCurrentVersionCode() {
        return currentVersionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getServerVersionCode() {
        return serverVersionCode;
    }

    public String getStatus() {
        return status;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setCurrentVersionCode(String currentVersionCode) {
        this.currentVersionCode = currentVersionCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setServerVersionCode(String serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
