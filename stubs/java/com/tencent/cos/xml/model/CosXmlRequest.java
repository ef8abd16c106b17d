// Stand-in for the COS Android SDK's CosXmlRequest (com.tencent.cos), which no registry serves: the
// bucket, the object key and the extra headers of one request.
package com.tencent.cos.xml.model;

import com.tencent.cos.xml.exception.CosXmlClientException;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CosXmlRequest {
    protected final String bucket;
    protected final String cosPath;
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getPath() {
        return cosPath.startsWith("/") ? cosPath : "/" + cosPath;
    }

    public void setRequestHeaders(String key, String value, boolean isUseProxy) throws CosXmlClientException {
        if (key == null) {
            throw new CosXmlClientException("header name is null");
        }
        if (value != null) {
            headers.put(key, value);
        }
    }

    public Map<String, String> getRequestHeaders() {
        return headers;
    }
}
