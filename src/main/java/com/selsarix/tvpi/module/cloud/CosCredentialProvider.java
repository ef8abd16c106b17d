package com.selsarix.tvpi.module.cloud;

import com.selsarix.smartscreen.data.cloud.COSInfo;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class CosCredentialProvider extends BasicLifecycleCredentialProvider {

    COSInfo cosInfo;

    public CosCredentialProvider(COSInfo info) {
        this.cosInfo = info;
    }

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        // Times are in epoch seconds. The window is stamped at each fetch, so the credentials
        // count as valid for cosInfo.expiration seconds from the fetch, not from when cosInfo was
        // issued.
        long startTime = System.currentTimeMillis()/1000;
        long expiredTime = startTime + cosInfo.expiration;
        String tmpSecretId = cosInfo.tmp_secret_id;
        String tmpSecretKey = cosInfo.tmp_secret_key;
        String sessionToken = cosInfo.session_token;

        return new SessionQCloudCredentials(tmpSecretId,tmpSecretKey,sessionToken,startTime,expiredTime);
    }

}
