package com.selsarix.smartscreen.data.local;

/**
 * @ClassName LocalImageThumbnail
 * Android 系统自带的对于图片的缩略图
 * 比如是在相册点开图片时，表示图片的缩略图
 */
public class LocalImageThumbnail {
    /**
     * path: 图片的实际路径(真实路径下的图片，文件名为图片id)
     * id: 图片的id
     */
    public String path;
    public int id;

    /**
     * kind: 表示图片的大小
     * 1表示MINI_KIND, 2表示MICRO_KIND
     */
    public int kind;

}
