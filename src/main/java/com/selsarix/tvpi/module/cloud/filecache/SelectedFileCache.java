/*
 * Lazily created process-wide holder for the file list on screen and the ids the user has
 * selected. Callers get the stored list objects themselves, so changes through any reference are
 * seen by every other user of the instance.
 */
package com.selsarix.tvpi.module.cloud.filecache;

import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectedFileCache {
    private static SelectedFileCache instance;

    private List<FileData> fileList;

    private List<Integer> selectedIds;

    private SelectedFileCache(){
        fileList = new LinkedList<>();
        selectedIds = new ArrayList<>();
    }

    public static SelectedFileCache getInstance() {
        if (instance == null) {
            instance = new SelectedFileCache();
        }
        return instance;
    }

    /**
     * Null or empty input is ignored and the previous list kept; otherwise the given list itself
     * is stored, not a copy.
     */
    public void setFileList(List<FileData> list){
        if(list != null && !list.isEmpty()){
            fileList = list;
        }
    }

    public List<FileData> getFileList(){
        return fileList;
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public void clearSelection(){
        if(selectedIds != null){
            selectedIds.clear();
        }
    }

    /**
     * Ids can be added twice: selecting 5 twice and deselecting once leaves one 5, because
     * remove(Integer) removes by value and only the first match.
     */
    public void updateSelection(boolean isSelect,Integer selectId){
        if(selectedIds == null){
            selectedIds = new ArrayList<>();
        }
        if(isSelect){
            selectedIds.add(selectId);
        }else{
            selectedIds.remove(selectId);
        }
    }
}
