/*
 * Serializable description of a share: its share_from value and a list of details, each giving one
 * shared item's key, creator, space, type, size, item count, content type and meta data.
 */
package com.selsarix.smartscreen.data.share;

import java.io.Serializable;
import java.util.List;

public class ShareDetailResp implements Serializable {
    public String share_from;
    public List<ShareDetailInfo> details;

    public static class  ShareDetailInfo implements Serializable{
        public String id;
        public String creator;
        public String creator_uid;
        public String create_time;
        public String space_id;
        public String file_key;
        public int file_type;
        public int item_count;
        public long file_size;
        public String content_type;
        public String meta_data;

        /**
         * Includes only six fields; id, creator_uid, create_time, item_count and file_size are
         * left out.
         */
        @Override
        public String toString() {
            return "ShareDetailInfo{" +
                    "file_key='" + file_key +
                    ", file_type=" + file_type +
                    ", content_type='" + content_type +
                    ", creator='" + creator +
                    ", space_id='" + space_id +
                    ", meta_data='" + meta_data +
                    '}';
        }
    }
}
