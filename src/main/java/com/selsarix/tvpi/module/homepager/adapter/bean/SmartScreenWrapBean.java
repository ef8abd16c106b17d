package com.selsarix.tvpi.module.homepager.adapter.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selsarix.smartscreen.data.function.FunctionBean;

import java.util.List;

/**
 * One row of the W52 home: the grid of functions, or the list of play methods.
 */
public class SmartScreenWrapBean implements MultiItemEntity {
    public static final int TYPE_FUNCTION = 1;
    public static final int TYPE_PLAY_METHOD = 2;

    public int type;
    public List<FunctionBean> functionList;
    public List<PlayMethodBean> playMethodList;

    @Override
    public int getItemType() {
        return type;
    }
}
