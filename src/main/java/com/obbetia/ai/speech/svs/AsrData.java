/*
 * Holds the state of one speech-recognition round: when it started, its session id, whether VAD
 * drives it, and the end, final-result, cancel and sent-end flags that callers flip as the round
 * goes on. isInvalid combines those flags with the record's age to decide whether it should be
 * dropped.
 */
package com.obbetia.ai.speech.svs;

/**
 * 持有加工后的asr数据
 *
 */
public class AsrData {

    /**
     * Lifetime in milliseconds: 3 * 60 * 1000 = 180000, three minutes. isInvalid takes Math.abs of
     * the gap to the current clock, so a createTime this far in the past or the future both count
     * as expired.
     */
    int DURATION_TIME = 3 * 60 * 1000;      // sessionId存活时间

    public long createTime;                 // sessionId初始化时间
    public String dialogRequestId;          // 唯一标识一轮特定的语音识别过程
    public String sessionId = "";           // 会话标识
    public boolean isVad;                   // 是否通过vad控制的会话
    /**
     * isEndSpeech alone never invalidates a record; hasFinalResult or isCancel must also be true.
     */
    public boolean isEndSpeech;             // SDK提供的end状态，不表示用户说话的end
    public boolean hasFinalResult;          // 是否已得到final的语音识别结果
    public boolean isCancel;                // 标记通道是否注销
    public boolean hasSendEnd;              // 是否已告知 VS 输入结束，非vad 模式下使用
    public boolean hasForceEnd;             // 非VAD模式下，是否强制发送end
    public String lastResult = "";          // 上一次partial的识别结果
    public int postIndex = 0;               // 记录post的次数

    /**
     * createTime stays 0 here, so isInvalid reports such an instance as expired unless createTime
     * is assigned afterwards.
     */
    public AsrData(){};

    public AsrData(long createTime, String dialogRequestId, boolean isVad){
        this.createTime = createTime;
        this.dialogRequestId = dialogRequestId;
        this.isVad = isVad;
    }

    /**
     * 是否已无效，即asrDataMap中需移除
     * @return 是 true
     */
    public boolean isInvalid(){
        // 已结束且已得到结果或已注销，或存活超时
        return (isEndSpeech && (hasFinalResult || isCancel))
                || (Math.abs(createTime - System.currentTimeMillis()) > DURATION_TIME);
    }


    public String toString(){
        return "AsrData{" +
                "DURATION_TIME=" + DURATION_TIME +
                ", createTime=" + createTime +
                ", dialogRequestId='" + dialogRequestId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", isVad=" + isVad +
                ", isEndSpeech=" + isEndSpeech +
                ", hasFinalResult=" + hasFinalResult +
                ", isCancel=" + isCancel +
                ", hasSendEnd=" + hasSendEnd +
                ", hasForceEnd=" + hasForceEnd +
                ", lastResult='" + lastResult + '\'' +
                ", postIndex=" + postIndex +
                '}';
    }


}
