/*
 * Picks a drawable resource id for a site icon by looking for known substrings in a URL, and uses
 * a default icon when nothing matches.
 */
package com.selsarix.tvpi.module.web.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.res.DrawableRes2;

public class BrowserIconHelper {

    public static boolean hasFavicon(Context context, String urlString) {
        return false;
    }

    public static String getFaviconPath(Context context, String urlString) {
        return null;
    }

    public static void saveFavicon(Context context, String urlString, Bitmap bmp) {
    }

    public static int getBrowserIcon(String url){

        // Returning early on a null URL keeps the contains calls below from being reached with
        // null.
        if(TextUtils.isEmpty(url)) return DrawableRes2.smart_browser_default_icon;

         if(url.contains("bilibili") || url.contains("b23.tv")){
            return DrawableRes2.smart_browser_bilibili_icon;
        } else if(url.contains("36kr")){
            return DrawableRes2.smart_browser_36k_icon;
        } else if(url.contains("baidu")){
            return DrawableRes2.smart_browser_baidu_icon;
        } else if(url.contains("douban")){
            return DrawableRes2.smart_browser_dou_ban_icon;
        } else if(url.contains("jianshu")){
            return DrawableRes2.smart_browser_jian_shu_icon;
        } else if(url.contains("okjike")){
            return DrawableRes2.smart_browser_jike_icon;
        } else if(url.contains("sspai")){
            return DrawableRes2.smart_browser_pi_icon;
        } else if(url.contains("sina")){
            return DrawableRes2.smart_browser_sina_icon;
        } else if(url.contains("toutiao")){
            return DrawableRes2.smart_browser_tou_tiao_icon;
        } else if(url.contains("weixin")){
            return DrawableRes2.smart_browser_we_chat_icon;
        } else if(url.contains("zhihu")){
            return DrawableRes2.smart_browser_zhi_hu_icon;
        } else if(url.contains("weibo")){
            return DrawableRes2.smart_browser_wei_bo_icon;
        }


        // Reached when none of the substrings occur in the URL.
        return DrawableRes2.smart_browser_default_icon;
    }
}
