package com.selsarix.tvpi.module.cloud;

/**
 * 回调辅助工具类。
 * <p>
 * 该类提供了用于通知回调事件的静态工具方法，包括：
 * <ul>
 *     <li>通知开始（notifyStart）：触发回调的开始事件。</li>
 *     <li>通知进度（notifyProgress）：触发进度更新事件。</li>
 *     <li>通知成功（notifySuccess）：触发成功回调，并传递结果。</li>
 *     <li>通知完成（notifyComplete）：触发完成回调，并传递结果。</li>
 * </ul>
 */
public final class CallbackUtils {

    /**
     * 通知开始回调
     */
    public static void notifyStart(CloudService.Callback2 callback) {
    }

    /**
     * 通知进度回调
     */
    public static void notifyProgress(CloudService.Callback2 callback,
                                      long complete,
                                      long total) {
    }

    /**
     * 通知成功回调
     */
    public static void notifySuccess(CloudService.Callback2 callback,
                                     Object result) {
    }

    /**
     * 通知完成回调
     */
    public static void notifyComplete(CloudService.Callback2 callback,
                                      Object result) {
    }
}
