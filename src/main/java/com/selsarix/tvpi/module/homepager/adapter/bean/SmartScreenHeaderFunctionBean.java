package com.selsarix.tvpi.module.homepager.adapter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The function grid row of the legacy home list.
 */
public class SmartScreenHeaderFunctionBean {
    public List<HeaderFunctionBean> functionBeanList = new ArrayList<>();
}
