/*
 * Static builders for FileData records: a local document from a File, a bare cloud document from
 * its file key, and a web link stored as a local ".link" file. URLs containing "bilibili" have
 * their query string dropped before being stored or hashed, so two such links that differ only
 * after '?' get the same md5 and file name. Every builder stamps addTime with the current time;
 * files are categorized DOC and links URL.
 */
package com.selsarix.tvpi.module.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.tvpi.module.local.document.DocumentConfig;
import com.selsarix.tvpi.module.local.document.DocumentUtils;
import com.selsarix.tvpi.module.local.document.FormatEnum;
import com.selsarix.tvpi.module.web.util.LinkFileHelper;
import com.selsarix.tvpi.util.Md5Util;

import java.io.File;
import java.util.UUID;

public class FileDataFactory {


    /**
     * 本地文件
     */
    public static FileData createLocalFileData(File file, String fileName) {
        // A null or missing file yields this empty FileData rather than null, so callers must
        // check fields such as path.
        FileData fileData = new FileData();

        if (file == null || !file.exists()) {
            return fileData;
        }

        String path = file.getAbsolutePath();
        long file_size = file.length();
        fileData.path = path;
        fileData.file_size = file_size;
        fileData.size = file_size;
        // A blank fileName falls back to the file's own name.
        fileData.fileName = TextUtils.isEmpty(fileName) ? file.getName() : fileName;
        fileData.addTime = System.currentTimeMillis();
        // A new random fileId is drawn on each call, so adding the same file twice gives two ids
        // while the md5 stays the same.
        fileData.fileId = UUID.randomUUID().toString();
        fileData.md5 = Md5Util.md5(file);
        fileData.fileCategory = FileCategory.DOC.category_name;

        String ext = DocumentUtils.getExtension(path);
        FormatEnum format = FormatEnum.getFormat(ext);
        // suffix and format are filled only when the extension maps to a FormatEnum listed in
        // supportedFormats; otherwise both keep FileData's defaults.
        if (DocumentConfig.supportedFormats.contains(format)) {
            fileData.suffix = ext;
            fileData.format = format.type;
        }

        return fileData;
    }

    public static boolean isBilibiliUrl(String url) {
        return url != null && url.contains("bilibili");
    }

    public static String stripQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Keeps the text before the first '?', e.g. "a/v?p=1" gives "a/v"; a URL without '?' comes
        // back unchanged.
        return url.split("\\?")[0];
    }

    public static String buildLinkFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (isBilibiliUrl(url)) {
            url = stripQuery(url);
        }
        // Produces the same name createWebLinkData stores for the same non-empty link, since both
        // hash the identically stripped URL.
        return Md5Util.md5(url)+".link";
    }

    /**
     * Carries only identifying fields; path, size and md5 stay unset for a cloud document that has
     * no local copy.
     */
    public static FileData createFileData(String file_key, String fileName, String fileId) {
        FileData fileData = new FileData();
        fileData.fileName = fileName;
        fileData.addTime = System.currentTimeMillis();
        fileData.fileId = fileId;
        fileData.file_key = file_key;
        fileData.fileCategory = FileCategory.DOC.category_name;
        return fileData;
    }

    public static FileData createWebLinkData(Context ctx, String link, String title) {
        FileData fileData = new FileData();
        long now = System.currentTimeMillis();
        fileData.addTime = now;
        if (isBilibiliUrl(link)) {
            fileData.webUrl = stripQuery(link);
        } else {
            fileData.webUrl = link;
        }
        fileData.title = title;
        fileData.fileCategory = FileCategory.URL.category_name;
        fileData.md5 = Md5Util.md5(fileData.webUrl);
        fileData.fileName = fileData.md5+".link";// 本地存储文件名
        // Runs after md5 and fileName are set, because createLinkFile receives this record with
        // those fields already filled.
        fileData.path = LinkFileHelper.createLinkFile(ctx, fileData);
        fileData.fileId = UUID.randomUUID().toString();
        return fileData;
    }


}
