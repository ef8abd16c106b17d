// Stand-in for the COS Android SDK's TransferManager (com.tencent.cos), which no registry serves:
// starts uploads and downloads on a background pool.
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransferManager {
    static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    private final CosXmlService service;
    private final TransferConfig config;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    public COSXMLDownloadTask download(Context context, String bucket, String cosPath, String saveDir, String saveName) {
        COSXMLDownloadTask task = new COSXMLDownloadTask(service, config, bucket, cosPath, saveDir, saveName);
        task.start();
        return task;
    }

    /**
     * uploadId is ignored here; the COS SDK continues the multipart upload it names.
     */
    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, config, request);
        task.start();
        return task;
    }
}
