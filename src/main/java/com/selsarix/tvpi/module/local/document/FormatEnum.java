package com.selsarix.tvpi.module.local.document;

import android.text.TextUtils;

import app.res.DrawableRes2;

/**
 * The document formats: the type (also the title of its tab in the library), its icon, and the
 * file suffixes that belong to it. A suffix of no known format gives UNKNOWN.
 */
public enum FormatEnum {
    PDF("PDF", DrawableRes2.icon_doc_pdf, "pdf"),
    WORD("Word", DrawableRes2.icon_doc_word, "doc", "docx"),
    PPT("PPT", DrawableRes2.icon_doc_ppt, "ppt", "pptx"),
    EXCEL("Excel", DrawableRes2.icon_doc_xls, "xls", "xlsx"),
    UNKNOWN("unknown", DrawableRes2.doc_share_format_image);

    public final String type;
    public final int icon;
    private final String[] suffixes;

    FormatEnum(String type, int icon, String... suffixes) {
        this.type = type;
        this.icon = icon;
        this.suffixes = suffixes;
    }

    /**
     * The format of a file suffix, with or without its dot, in any case.
     */
    public static FormatEnum getFormat(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return UNKNOWN;
        }
        String s = suffix.startsWith(".") ? suffix.substring(1) : suffix;
        for (FormatEnum format : values()) {
            for (String item : format.suffixes) {
                if (item.equalsIgnoreCase(s)) {
                    return format;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * Whether type names a known format (UNKNOWN's type does not count).
     */
    public static boolean contains(String type) {
        for (FormatEnum format : values()) {
            if (format != UNKNOWN && format.type.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
