/*
 * Event flagging whether browser records were added and carrying a single FileData, a list of
 * them, or both. The setters return this so an event can be built in one chain, and toString
 * serializes the whole event, flag included, to JSON.
 */
package com.selsarix.veldatia.virtualinput.web;

import com.alibaba.fastjson.JSON;
import com.selsarix.smartscreen.data.cloud.FileData;

import java.io.Serializable;
import java.util.List;

public class BrowserRecordChangeEvent implements Serializable {
    public boolean isAdd = false;
    public FileData data;
    public List<FileData> list;

    public BrowserRecordChangeEvent(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public BrowserRecordChangeEvent setData(FileData data) {
        this.data = data;
        return this;
    }

    public BrowserRecordChangeEvent setList(List<FileData> list) {
        this.list = list;
        return this;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
