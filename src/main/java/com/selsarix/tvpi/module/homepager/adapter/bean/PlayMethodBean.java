package com.selsarix.tvpi.module.homepager.adapter.bean;

import com.selsarix.smartscreen.data.function.FunctionBean;

import java.io.Serializable;

/**
 * One "play method" tile of a panel: its picture, its title and the route it opens.
 */
public class PlayMethodBean implements Serializable {
    public String poster;
    public String title;
    public FunctionBean action;
}
