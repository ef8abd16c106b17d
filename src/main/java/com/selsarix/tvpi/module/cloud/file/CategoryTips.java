/*
 * Holds a fixed lookup from file category to the tip shown for it. The constructor fills a HashMap
 * once through initTips, and getTips reads from it. Entries exist for image, video, doc and URL,
 * and each carries a title, a description, an action label and an animation asset file name.
 */
package com.selsarix.tvpi.module.cloud.file;

import com.selsarix.smartscreen.data.cloud.FileCategory;

import java.util.HashMap;
import java.util.Map;

public class CategoryTips {
    Map<FileCategory, TipInfo> tipsByCategory = new HashMap<>();
    public CategoryTips(){

        initTips();
    }

    /**
     * Returns null for any category without an entry, including a null category.
     */
    public TipInfo getTips(FileCategory category){
        return tipsByCategory.get(category);
    }


    static class TipInfo{
        String title;
        String description;
        String actionText;
        String animationFile;

        public TipInfo(String title, String description, String actionText, String animationFile) {
            this.title = title;
            this.description = description;
            this.actionText = actionText;
            this.animationFile = animationFile;
        }
    }
    private void initTips(){
        tipsByCategory.put(FileCategory.IMAGE, new TipInfo("图片", "将常用的图片添加到这里\n下次投屏时无需在相册中翻找", "添加常用图片", "local_picture_tips.json"));
        tipsByCategory.put(FileCategory.VIDEO, new TipInfo("视频", "将常用的视频添加到这里\n下次投屏时无需在相册中翻找", "添加常用视频", "local_video_tips.json"));
        tipsByCategory.put(FileCategory.DOC, new TipInfo("文档", "将微信或者其他位置的文档添加在这里，方便下次分享", "添加常用文档", "doc_main_empty.json"));
        tipsByCategory.put(FileCategory.URL, new TipInfo("链接", "将公众号、微博、视频站点等内容的链接添加在这里，随时随地进行分享","添加常用链接", "link.json"));
    }
}
