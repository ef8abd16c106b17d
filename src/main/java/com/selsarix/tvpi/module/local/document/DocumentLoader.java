package com.selsarix.tvpi.module.local.document;

import android.content.Context;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.data.local.DocumentData;

import java.util.ArrayList;
import java.util.List;

import app.storage.RecentManager;

/**
 * The recently pushed documents, newest first, as DocumentData rows.
 */
public class DocumentLoader {

    public static List<DocumentData> load(Context context) {
        List<DocumentData> documents = new ArrayList<>();
        List<? extends FileData> recents = RecentManager.getRecents(FileCategory.DOC);
        if (recents == null) {
            return documents;
        }
        for (FileData file : recents) {
            DocumentData document = new DocumentData();
            document.path = file.path;
            document.fileName = file.fileName;
            document.tittle = file.title;
            document.fileId = file.fileId;
            document.cloudPath = file.file_key;
            document.size = file.size;
            document.suffix = file.suffix;
            document.format = file.format;
            document.addTime = file.addTime;
            document.lastPushTime = file.lastPushTime;
            documents.add(document);
        }
        return documents;
    }
}
