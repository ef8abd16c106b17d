/*
 * Serializable storage bucket descriptor with a bucket name, a key prefix and a region, all public
 * strings. toString joins them for logging.
 */
package com.selsarix.smartscreen.data.cloud;

import java.io.Serializable;

public class BucketInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String bucket;
    public String prefix;
    public String region;

    @Override
    public String toString() {
        return "BucketInfo{" +
                "bucket='" + bucket +
                ", prefix='" + prefix +
                ", region='" + region +
                '}';
    }
}
