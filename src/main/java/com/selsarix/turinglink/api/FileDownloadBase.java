/*
 * Fields shared by every download event payload: event time in milliseconds and owning task id.
 */
package com.selsarix.turinglink.api;

public abstract class FileDownloadBase {
    public long timestamp_ms;
    public String task_id;
}
