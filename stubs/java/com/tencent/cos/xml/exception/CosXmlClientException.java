// Stand-in for the COS Android SDK's CosXmlClientException (com.tencent.cos), which no registry serves:
// a failure on the client side (bad arguments, I/O, no credentials).
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {
    public CosXmlClientException(String message) {
        super(message);
    }

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
