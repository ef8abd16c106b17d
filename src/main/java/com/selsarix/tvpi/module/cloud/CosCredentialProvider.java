package com.selsarix.tvpi.module.cloud;

import com.selsarix.smartscreen.data.cloud.COSInfo;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class CosCredentialProvider extends BasicLifecycleCredentialProvider {

    COSInfo cosInfo;

    private final long stampedTime = System.currentTimeMillis()/1000;

    public CosCredentialProvider(COSInfo info) {
        this.cosInfo = info;
    }

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        // Times are in epoch seconds. The window is stamped when the provider is created with
        // cosInfo, so the credentials count as valid for cosInfo.expiration seconds from when
        // they were received, not from each fetch.
        String tmpSecretId = cosInfo.tmp_secret_id;
        String tmpSecretKey = cosInfo.tmp_secret_key;
        String sessionToken = cosInfo.session_token;
        long startTime = stampedTime;
        long expiredTime = startTime + cosInfo.expiration;

        return new SessionQCloudCredentials(tmpSecretId,tmpSecretKey,sessionToken,startTime,expiredTime);
    }

}
