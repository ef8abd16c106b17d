// Stand-in for the COS Android SDK's CosXmlServiceException (com.tencent.cos), which no registry serves:
// the object store answered with an HTTP error.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    private final int statusCode;

    public CosXmlServiceException(int statusCode, String message) {
        super(statusCode + " " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
