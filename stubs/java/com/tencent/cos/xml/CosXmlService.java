// Stand-in for the COS Android SDK's CosXmlService (com.tencent.cos), which no registry serves: signs
// requests to the object store with the credentials of the provider and opens the connections.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.PresignedUrlRequest;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CosXmlService {
    private final Context context;
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public Context getContext() {
        return context;
    }

    /** A GET URL for the object that carries its own signature, so it needs no header. */
    public String getPresignedURL(PresignedUrlRequest request) throws CosXmlClientException {
        QCloudLifecycleCredentials credentials = credentials();
        String url = config.objectUrl(request.getBucket(), request.getPath());
        StringBuilder query = new StringBuilder(authorization(request.getRequestMethod(), request.getPath(), credentials));
        if (credentials instanceof SessionQCloudCredentials) {
            query.append("&x-cos-security-token=").append(encode(((SessionQCloudCredentials) credentials).getToken()));
        }
        return url + "?" + query;
    }

    /** Opens a signed connection for the request with the given method. */
    public HttpURLConnection open(String method, CosXmlRequest request) throws CosXmlClientException {
        QCloudLifecycleCredentials credentials = credentials();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(config.objectUrl(request.getBucket(), request.getPath())).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Authorization", authorization(method, request.getPath(), credentials));
            if (credentials instanceof SessionQCloudCredentials) {
                connection.setRequestProperty("x-cos-security-token", ((SessionQCloudCredentials) credentials).getToken());
            }
            for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            return connection;
        } catch (IOException e) {
            throw new CosXmlClientException("cannot open " + request.getPath(), e);
        }
    }

    private QCloudLifecycleCredentials credentials() throws CosXmlClientException {
        try {
            QCloudLifecycleCredentials credentials = credentialProvider.getCredentials();
            if (credentials == null || credentials.getSecretKey() == null) {
                throw new CosXmlClientException("no credentials");
            }
            return credentials;
        } catch (CosXmlClientException e) {
            throw e;
        } catch (QCloudClientException e) {
            throw new CosXmlClientException("no credentials", e);
        }
    }

    /**
     * This stub HMACs the lower-cased method, path and key time directly with the secret key and
     * sends no q-key-time, q-header-list or q-url-param-list, unlike the COS SDK, which first
     * derives a sign key from the key time and signs a hash of the whole request string.
     */
    private static String authorization(String method, String path, QCloudLifecycleCredentials credentials) throws CosXmlClientException {
        String keyTime = credentials.getKeyTime();
        String toSign = method.toLowerCase() + "\n" + path + "\n" + keyTime;
        return "q-sign-algorithm=sha1&q-ak=" + encode(credentials.getSecretId()) + "&q-sign-time=" + encode(keyTime)
                + "&q-signature=" + hmacSha1(credentials.getSecretKey(), toSign);
    }

    private static String hmacSha1(String key, String data) throws CosXmlClientException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new CosXmlClientException("cannot sign", e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
