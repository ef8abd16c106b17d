/*
 * Declares the Room operations on the image, video, document and cloud record tables: insert,
 * update and delete for each record type, bulk deletes of clouds and of all documents, full reads
 * of each table, and single-row lookups by path, file id or file name.
 */
package com.selsarix.tvpi.module.local.room;

import com.selsarix.smartscreen.data.cloud.CloudData;
import com.selsarix.smartscreen.data.local.DocumentData;
import com.selsarix.smartscreen.data.local.ImageData;
import com.selsarix.smartscreen.data.local.VideoData;

import java.util.List;

/**
 * The record tables of MediaDataDb; RecordDaoImpl implements it.
 */
public interface MediaDataDao {
    void insertImage(ImageData image);

    void insertVideo(VideoData video);

    void insertDocument(DocumentData document);

    void updateImage(ImageData imageData);

    void updateVideo(VideoData videoData);

    void updateDocument(DocumentData documentData);

    void deleteImage(ImageData image);

    void deleteVideo(VideoData videoData);

    void deleteDocument(DocumentData document);

    void deleteCloud(CloudData cloud);

    void deleteClouds(List<CloudData> clouds);

    void deleteAllDocuments();

    List<ImageData> getAllImages();

    List<VideoData> getAllVideos();

    List<DocumentData> getAllDocuments();

    List<CloudData> getAllClouds();

    /**
     * document_record has a unique index on path, so at most one row can match.
     */
    DocumentData findDocumentByPath(String path);

    /**
     * Unlike cloud_record, document_record has no unique index on fileId.
     */
    DocumentData findDocumentByFileId(String fileId);

    CloudData findCloudByFileName(String name);
}
