package com.selsarix.smartscreen.data.function;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * One tile of a server-driven list: what it shows and where it leads. The route is
 * type://id/target, for example np://com.selsarix.smart.localpicture/index or
 * https://www.tvshop.example/activity/ss_buy_new/.
 */
public class FunctionBean implements Serializable {
    public String id;
    public String type;
    public String name;
    public String icon;
    public String subtitle;
    public String target;
    public int quantity;
    public Map<String, String> params;

    public String uri() {
        StringBuilder uri = new StringBuilder();
        uri.append(type).append("://").append(id);
        if (!TextUtils.isEmpty(target)) {
            if (!target.startsWith("/")) {
                uri.append('/');
            }
            uri.append(target);
        }
        return uri.toString();
    }
}
