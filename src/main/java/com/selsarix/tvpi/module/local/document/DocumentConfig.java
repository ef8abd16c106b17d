package com.selsarix.tvpi.module.local.document;

import java.util.Arrays;
import java.util.List;

/**
 * What the document library shows: its tabs ("全部" and one per format, titles and types read at
 * the same index), the formats it takes, and the folders (relative to DocumentUtils.rootPath)
 * where other apps keep received documents, each with its source.
 */
public class DocumentConfig {

    public static final List<String> titles = Arrays.asList("全部", FormatEnum.PDF.type,
            FormatEnum.WORD.type, FormatEnum.PPT.type, FormatEnum.EXCEL.type);

    public static final List<String> types = Arrays.asList("", FormatEnum.PDF.type,
            FormatEnum.WORD.type, FormatEnum.PPT.type, FormatEnum.EXCEL.type);

    public static final List<FormatEnum> supportedFormats = Arrays.asList(FormatEnum.PDF,
            FormatEnum.WORD, FormatEnum.PPT, FormatEnum.EXCEL);

    public static final String[] sourcePaths = {
            "Download",
            "tencent/MicroMsg/Download",
            "Android/data/com.tencent.mm/MicroMsg/Download",
            "Tencent/WeixinWork/filecache",
            "DingTalk",
            "tencent/QQfile_recv",
            "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv",
    };

    public enum Source {
        ALL("全部"),
        WECHAT("微信"),
        WEIXINWORK("企业微信"),
        DINGDING("钉钉"),
        QQ("QQ");

        public final String title;

        Source(String title) {
            this.title = title;
        }
    }

    /**
     * The source of a folder of sourcePaths; any other folder is ALL.
     */
    public static Source getSourceByPath(String path) {
        if (path == null) {
            return Source.ALL;
        }
        if (path.contains("MicroMsg")) {
            return Source.WECHAT;
        }
        if (path.contains("WeixinWork")) {
            return Source.WEIXINWORK;
        }
        if (path.contains("DingTalk")) {
            return Source.DINGDING;
        }
        if (path.contains("QQfile_recv")) {
            return Source.QQ;
        }
        return Source.ALL;
    }
}
