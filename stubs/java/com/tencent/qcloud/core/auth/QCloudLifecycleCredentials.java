// Stand-in for Tencent Cloud's QCloudLifecycleCredentials (COS Android SDK), which no registry serves:
// a secret id/key pair that holds for a span of seconds.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    String getSecretId();

    String getSecretKey();

    /** Seconds since the epoch, "start;end". */
    String getKeyTime();

    boolean isValid();
}
