package com.selsarix.tvpi.module.homepager.adapter.bean;

/**
 * One tile of the legacy home's function grid: its name, icon and functionType (the case a tap
 * is handled by); type is 1 while the tile shows a running mirror, else 0.
 */
public class HeaderFunctionBean {
    public String name;
    public int icon;
    public int functionType;
    public int type;

    @Override
    public String toString() {
        return "HeaderFunctionBean{" + name + ", " + functionType + "}";
    }
}
