/*
 * Response wrapper for scene configuration: code and msg give the status and data holds a list of
 * SceneConfigBean entries.
 */
package com.selsarix.smartscreen.data.businessstate;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 场景配置数据表
 */
public class SceneConfigHttpData implements Serializable {

    public SceneConfigContent data;
    public int code;
    public String msg;

    public static class SceneConfigContent implements Serializable{
        public List<SceneConfigBean> content;


    }


}
