// Stand-in for the COS Android SDK's CosXmlResult (com.tencent.cos), which no registry serves: the
// status and headers of the object store's answer.
package com.tencent.cos.xml.model;

import java.util.List;
import java.util.Map;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public Map<String, List<String>> headers;

    public String printResult() {
        return httpCode + " " + httpMessage + " " + headers;
    }
}
