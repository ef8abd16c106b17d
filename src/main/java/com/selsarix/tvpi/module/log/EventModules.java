/*
 * Maps event names to the cc module name that LogDispatcher passes to CcEventLogger; names missing
 * from the map are not sent to cc at all.
 */
package com.selsarix.tvpi.module.log;

import java.util.HashMap;
import java.util.Map;

public class EventModules {
    /**
     * Every name listed here maps to the shared "smartscreen.event" module.
     */
    private static String[] EVENT_NAMES = new String[] { "content_bank_add_content_success", "annotation_launch",
            "smart_screen_phone_app_launch", "applet_launch", "cast_load_duration", "cast_result",
            "connect_smart_screen_result", "subscribe_result", "unsubscribe_result", "subscription_page_show",
            "subscription_recommend_page_show", "content_preview_page_show", "subscription_block_clicked" };

    private static Map<String, String> EVENT_MODULES = buildModuleMap();

    /**
     * Returns null for any name not in the map.
     */
    public static String getModule(String eventName) {
        return EVENT_MODULES.get(eventName);
    }

    private static Map<String, String> buildModuleMap() {
        Map<String, String> modulesMap = new HashMap<String, String>();
        for (String eventName : EVENT_NAMES) {
            modulesMap.put(eventName, "smartscreen.event");
        }

        // These three events go to their own modules; for example, laser_pointer_launch is logged
        // under laser_pointer.
        modulesMap.put("laser_pointer_launch", "laser_pointer");
        modulesMap.put("phone_mirror_launch", "phone_mirror");
        modulesMap.put("white_board_edit_page_show", "white_board");

        return modulesMap;
    }
}
