/*
 * Public static facade that forwards each call unchanged to the package-private
 * CloudServiceConnector, so code outside the package reaches the remote cloud service through it.
 * init must run first with a Context; until then the connector has no context and cannot bind.
 * Request calls made while unbound do not queue: they only start a bind, and the request itself is
 * dropped.
 */
package app.cloud;

import android.content.Context;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.List;

public class CloudService {

    public static void init(Context context){
        CloudServiceConnector.init(context);
    }

    public static void removeListener(CloudListener listener) {
        CloudServiceConnector.removeListener(listener);
    }

    public static boolean isConnected(){
        return CloudServiceConnector.isConnected();
    }

    /**
     * Carried out by the remote removeFile call, not by an add.
     */
    public static void sendItem(FileData data){
        CloudServiceConnector.sendItem(data);
    }

    public static void pushItems(List<FileData> list){
        CloudServiceConnector.pushItems(list);
    }

    /**
     * Carried out by the remote removeFiles call; nothing is added afterwards.
     */
    public static void replaceItems(List<FileData> list){
        CloudServiceConnector.replaceItems(list);
    }

    public static void addListener(CloudListener listener){
        CloudServiceConnector.addListener(listener);
    }

    public static void queryItems(int page, int pageSize, FileCategory category){
        CloudServiceConnector.queryItems(page, pageSize, category);
    }

    public static void saveItemWithTag(FileData data, String newTag){
        CloudServiceConnector.saveItemWithTag(data,newTag);
    }

    public static void saveItem(FileData data){
        CloudServiceConnector.saveItem(data);
    }

    public static void saveItemWithFlag(FileData data, boolean flag){
        CloudServiceConnector.saveItemWithFlag(data,flag);
    }
}
