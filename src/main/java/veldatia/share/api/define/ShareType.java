package veldatia.share.api.define;

import java.io.Serializable;

/**
 * 支持分享的类型
 * <p>
 * WEB          链接分享
 * IMAGE        图片分享
 * EMOJI        emoji分享
 * VIDEO        video文件分享
 * MUSIC        音频文件分享
 */
public enum ShareType implements Serializable {
    /**
     * Java serialization stores constants by name, so renaming one breaks previously serialized
     * data.
     */
    WEB,
    IMAGE,
    EMOJI,
    VIDEO,
    MUSIC,
    MP,
    FILE,
}
