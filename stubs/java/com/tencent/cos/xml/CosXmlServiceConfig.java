// Stand-in for the COS Android SDK's CosXmlServiceConfig (com.tencent.cos), which no registry serves:
// the region and scheme of the object store. The system property "cos.endpoint" (for example
// http://127.0.0.1:9000) sends every request to that host instead, with the bucket as first path part.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String region;
    private final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
    }

    public String getRegion() {
        return region;
    }

    public boolean isHttps() {
        return https;
    }

    /** The URL of an object, with the path starting with "/". */
    String objectUrl(String bucket, String path) {
        String endpoint = System.getProperty("cos.endpoint");
        if (endpoint != null && !endpoint.isEmpty()) {
            return endpoint + "/" + bucket + path;
        }
        return (https ? "https://" : "http://") + bucket + ".cos." + region + ".myqcloud.com" + path;
    }

    public static class Builder {
        private String region;
        private boolean https;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
