// Stand-in for the COS Android SDK's progress listener (com.tencent.cos), which no registry serves.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
