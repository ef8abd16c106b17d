/*
 * Holds one upgrade record as received from the server, and can write itself back out as JSON.
 */
package com.selsarix.smartscreen.data.upgrade;

import com.google.gson.Gson;

public class UpgradeData {

    public int id;

    public int app_id;

    public String app_version;

    public String download_url;

    public long version_code;

    public String update_log;

    public int update_way;

    public long filesize;

    /**
     * Builds a fresh default Gson on each call, so every public field is written with its field
     * name as the JSON key.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
