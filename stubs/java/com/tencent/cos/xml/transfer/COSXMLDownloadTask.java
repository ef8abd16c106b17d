// Stand-in for the COS Android SDK's COSXMLDownloadTask (com.tencent.cos), which no registry serves:
// fetches an object into saveDir/saveName. After a pause it goes on from the bytes already saved.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class COSXMLDownloadTask extends COSXMLTask {
    private final CosXmlRequest request;
    private final File target;

    COSXMLDownloadTask(CosXmlService service, TransferConfig config, String bucket, String cosPath, String saveDir, String saveName) {
        super(service, config);
        this.request = new CosXmlRequest(bucket, cosPath) { };
        this.target = new File(saveDir, saveName);
    }

    @Override
    protected CosXmlRequest request() {
        return request;
    }

    @Override
    protected CosXmlResult execute() throws CosXmlClientException, CosXmlServiceException {
        long have = target.exists() ? target.length() : 0;
        HttpURLConnection connection = service.open("GET", request);
        if (have > 0) {
            connection.setRequestProperty("Range", "bytes=" + have + "-");
        }
        try {
            int code = connection.getResponseCode();
            if (code == 416) {
                // The saved part is already the whole object.
                progress(have, have);
                return result(connection, code);
            }
            if (code / 100 != 2) {
                throw new CosXmlServiceException(code, connection.getResponseMessage());
            }
            boolean append = code == 206;
            long done = append ? have : 0;
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target, append)) {
                byte[] buffer = new byte[config.bufferSize];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (!isActive()) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    progress(done, total < 0 ? done + 1 : total);
                }
            }
            progress(done, done);
            return result(connection, code);
        } catch (IOException e) {
            if (!isActive()) {
                return null;
            }
            throw new CosXmlClientException("download failed: " + request.getPath(), e);
        } finally {
            connection.disconnect();
        }
    }

    private static CosXmlResult result(HttpURLConnection connection, int code) throws IOException {
        COSXMLDownloadTaskResult result = new COSXMLDownloadTaskResult();
        result.httpCode = code;
        result.httpMessage = connection.getResponseMessage();
        result.headers = connection.getHeaderFields();
        return result;
    }

    public static class COSXMLDownloadTaskResult extends CosXmlResult {
    }
}
