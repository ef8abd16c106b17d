// Stand-in for Tencent Cloud's QCloudClientException (COS Android SDK, com.tencent.qcloud), which no registry serves.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
