/*
 * Stores a collected web link as a JSON text file inside a "url" folder under the cloud directory
 * and returns the file's absolute path. It returns null if the item's name would resolve outside
 * that folder.
 */
package com.selsarix.tvpi.module.web.util;

import android.content.Context;

import com.selsarix.smartscreen.data.cloud.FileData;
import com.selsarix.smartscreen.utils.DebugLog;
import com.selsarix.tvpi.util.FileHelper;

import java.io.File;
import java.io.IOException;

public class LinkFileHelper {

    public static String createLinkFile(Context context, FileData fileData) {
        String linkDir = FileHelper.getCloudDirPath(context) + File.separator + "url"+ File.separator;
        File file = new File(linkDir, fileData.fileName);
        // Canonical paths resolve "..", so a name such as "../x" fails this check and no file is
        // created.
        if (!isInsideDir(new File(linkDir), file)) {
            DebugLog.debug("SmartUrl", "invalid link file name = " + fileData.fileName);
            return null;
        }

        if(!file.exists()){
            try {
                // A failure here is only printed, and the write below is still attempted.
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // write data to local text

        LinkFileData linkFileData = new LinkFileData();
        linkFileData.url = fileData.webUrl;
        linkFileData.title = fileData.title;
        linkFileData.lastCollectTime = fileData.addTime;
        String json = com.alibaba.fastjson.JSON.toJSONString(linkFileData);

        FileHelper.writeStringToFile(file, json);
        DebugLog.debug("SmartUrl", "link file path = " + linkDir);
        return file.getAbsolutePath();
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator keeps a sibling folder such as "url2" from passing the prefix
            // test.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }
}
