// Stand-in for the COS Android SDK's COSXMLUploadTask (com.tencent.cos), which no registry serves:
// sends a local file to the object store with one PUT.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class COSXMLUploadTask extends COSXMLTask {
    private final PutObjectRequest request;

    COSXMLUploadTask(CosXmlService service, TransferConfig config, PutObjectRequest request) {
        super(service, config);
        this.request = request;
    }

    @Override
    protected CosXmlRequest request() {
        return request;
    }

    @Override
    protected CosXmlResult execute() throws CosXmlClientException, CosXmlServiceException {
        File source = new File(request.getSrcPath());
        if (!source.isFile()) {
            throw new CosXmlClientException("no such file: " + source);
        }
        long total = source.length();
        // This stub always sends the whole file in one PUT and restarts it from the first byte on
        // resume, unlike the COS SDK, which splits large files into multipart uploads that keep
        // finished parts across a pause.
        HttpURLConnection connection = service.open("PUT", request);
        try {
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            long done = 0;
            try (InputStream in = new FileInputStream(source); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[config.bufferSize];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (!isActive()) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // The last block is reported once the store has answered.
                    if (done < total) {
                        progress(done, total);
                    }
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new CosXmlServiceException(code, connection.getResponseMessage());
            }
            progress(total, total);
            CosXmlResult result = new CosXmlResult();
            result.httpCode = code;
            result.httpMessage = connection.getResponseMessage();
            result.headers = connection.getHeaderFields();
            return result;
        } catch (IOException e) {
            if (!isActive()) {
                return null;
            }
            throw new CosXmlClientException("upload failed: " + request.getPath(), e);
        } finally {
            connection.disconnect();
        }
    }
}
