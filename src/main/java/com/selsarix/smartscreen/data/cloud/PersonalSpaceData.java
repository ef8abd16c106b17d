/*
 * Holds one personal storage space record, with its bucket info, status, create and update times
 * and total and remaining volume, and renders every field as one line of text.
 */
package com.selsarix.smartscreen.data.cloud;

import java.io.Serializable;

public class PersonalSpaceData implements Serializable {
    /**
     * A fixed serial version lets serialized copies still be read back after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1l;
    public String space_id;
    public String space_name;
    public String bucket_info;
    public int status;
    public String create_time;
    public String update_time;
    public long total_volume; //总存储空间
    public long remain_volume; //剩余存储空间

    @Override
    public String toString() {
        // Joins every field in declaration order, and the two long volumes become decimal text
        // through string concatenation.
        return "PersonalSpaceData{" +
                "space_id='" + space_id +
                ", space_name='" + space_name +
                ", bucket_info='" + bucket_info +
                ", status=" + status +
                ", create_time='" + create_time +
                ", update_time='" + update_time +
                ", total_volume='" + total_volume +
                ", remain_volume='" + remain_volume +
                '}';
    }
}
