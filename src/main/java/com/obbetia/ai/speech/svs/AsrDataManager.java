/*
 * Keeps a map from dialog request id to AsrData so the speech flow can look up and flip each
 * round's flags by id. Records enter through putAsrData or updateAsrData and are changed in place
 * by the update methods, which do nothing for unknown ids. clearInvalidData drops them once
 * AsrData.isInvalid holds. Lookups for a missing id return defaults that differ per method: null,
 * false or true.
 */
package com.obbetia.ai.speech.svs;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * sessionId、hasFinalResult等信息的管理类
 *
 */
public class AsrDataManager {

    /**
     * clearInvalidData, putAsrData, updateAsrData, getSessionId, hasFinalResult and the field
     * updaters hold the instance lock. The other getters read the map without it.
     */
    private Map<String, AsrData> asrDataMap = new HashMap<>();

    /**
     * 清除无效的asrData
     */
    public synchronized void clearInvalidData(){

        // Ids are gathered first and removed afterwards, because removing from a HashMap while
        // walking its entry set would throw ConcurrentModificationException.
        List<String> invalidIds = new ArrayList<>();

        // 找到无效的数据
        Iterator<Map.Entry<String, AsrData>> iterator =  asrDataMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String, AsrData> entry = iterator.next();
            String dialogRequestId = entry.getKey();
            AsrData asrData = entry.getValue();
            // Example: a record with isEndSpeech and hasFinalResult both true is removed on this
            // pass even if it was created a second ago.
            if(asrData.isInvalid()){
                Log.w("AsrDataManager", "clearInvalidData: " + dialogRequestId);
                invalidIds.add(dialogRequestId);
            }
        }

        // 移除所有无效的
        for(String dialogRequestId : invalidIds){
            asrDataMap.remove(dialogRequestId);
        }

    }

    /**
     * 获取asrData
     * @param dialogRequestId id
     * @return 不存在时返回null
     */
    public AsrData getAsrData(String dialogRequestId) {
        // Returns the stored object itself, so callers that set its fields change what later
        // lookups see.
        try{
            if(asrDataMap.containsKey(dialogRequestId)){
                return asrDataMap.get(dialogRequestId);
            }
        }catch (Exception e){
            return null;
        }

        return null;
    }

    /**
     *  获取sessionId
     * @param dialogRequestId id
     * @return 不存在时返回null
     */
    public synchronized String getSessionId(String dialogRequestId) {
        try{
            if(asrDataMap.containsKey(dialogRequestId)){
                // A key mapped to null passes containsKey, and then reading sessionId throws. The
                // catch turns that into "", while an absent id gives null.
                return asrDataMap.get(dialogRequestId).sessionId;
            }
        }catch (Exception e){
            return "";
        }

        return null;
    }


    /**
     *  当前这轮语音识别中，是否已收到过finalResult
     * @param dialogRequestId id
     * @return 收到过返回true
     */
    public synchronized boolean hasFinalResult(String dialogRequestId){
        try {
            if(asrDataMap.containsKey(dialogRequestId)){
                return asrDataMap.get(dialogRequestId).hasFinalResult;
            }
        }catch (Exception e){
            e.printStackTrace();
            // A failed read counts as already having a final result, while an absent id below
            // counts as not having one.
            return true;
        }

        return false;
    }

    /**
     * 通道是否已被注销
     * @param dialogRequestId id
     * @return 注销或不存在返回true
     */
    public boolean isCancel(String dialogRequestId){
        try {

            if(asrDataMap.containsKey(dialogRequestId)){
                return asrDataMap.get(dialogRequestId).isCancel;
            }
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }

        // An absent id, including one already removed by clearInvalidData, is reported as
        // cancelled.
        return true;
    }


    /**
     * 是否需要额外回调onEnd
     * 未end且未cancel == 需要回调
     * @param dialogRequestId id
     * @return true 需要
     */
    public boolean isNeedEndCallBack(String dialogRequestId){
        try {
            // Example: isCancel false and isEndSpeech false gives true. An absent id or a failed
            // read gives false.
            if(asrDataMap.containsKey(dialogRequestId)){
                // 当前未finish，且未cancel，即额外回调onEnd
                return !asrDataMap.get(dialogRequestId).isCancel
                        &&  !asrDataMap.get(dialogRequestId).isEndSpeech ;
            }
        }catch (Exception e){
            e.printStackTrace();

        }

        return false;
    }

    /**
     *  是否通过vad控制的会话
     * @param dialogRequestId id
     * @return 是 true
     */
    public boolean isVad(String dialogRequestId) {
        try {

            if (asrDataMap.containsKey(dialogRequestId)) {
                return asrDataMap.get(dialogRequestId).isVad;
            }

        } catch (Exception e) {
            return false;
        }

        return false;
    }


    public synchronized void putAsrData(String dialogRequestId, AsrData asrData){
        // HashMap.put replaces any record already stored under the same id.
        asrDataMap.put(dialogRequestId, asrData);
    }

    /**
     *  更新全部信息
     * @param dialogRequestId id
     * @param data data
     */
    public synchronized void updateAsrData(String dialogRequestId, AsrData data){
        // The result in the map is the same as a single put. The previous object is detached, so
        // references taken earlier from getAsrData stop tracking the stored state.
        asrDataMap.remove(dialogRequestId);
        asrDataMap.put(dialogRequestId, data);
    }


    /**
     * 更新isCancel
     * @param dialogRequestId id
     * @param isCancel 是否注销
     */
    public synchronized void updateHasIsCancel(String dialogRequestId, boolean isCancel)  {
        try {

            // Changes the shared object in place. Calls made after the record was removed have no
            // effect.
            if (asrDataMap.containsKey(dialogRequestId)) {
                asrDataMap.get(dialogRequestId).isCancel = isCancel;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 更新hasFinalResult
     * @param dialogRequestId id
     * @param hasFinalResult boolean
     */
    public synchronized void updateHasFinalResult(String dialogRequestId, boolean hasFinalResult) {
        try {

            if (asrDataMap.containsKey(dialogRequestId)) {
                asrDataMap.get(dialogRequestId).hasFinalResult = hasFinalResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新hasSendEnd
     * @param dialogRequestId id
     * @param hasSendEnd 是否回传end
     */
    public synchronized void updateHasSendEnd(String dialogRequestId, boolean hasSendEnd){

        try {
            if (asrDataMap.containsKey(dialogRequestId)) {
                asrDataMap.get(dialogRequestId).hasSendEnd = hasSendEnd;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新isEndSpeech
     * @param dialogRequestId id
     * @param isEndSpeech SDK提供的end状态
     */
    public synchronized void updateIsEndSpeech(String dialogRequestId, boolean isEndSpeech){

        try {
            // Setting this to true while hasFinalResult or isCancel is already true makes the
            // record eligible for the next clearInvalidData.
            if (asrDataMap.containsKey(dialogRequestId)) {
                asrDataMap.get(dialogRequestId).isEndSpeech = isEndSpeech;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
