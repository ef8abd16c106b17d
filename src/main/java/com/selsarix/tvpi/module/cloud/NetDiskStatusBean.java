/*
 * A response holder for the net disk status: a code and message, plus a nested detail with two
 * integer flags, is_active and active_policy. The toString methods only format the fields for
 * logging.
 */
package com.selsarix.tvpi.module.cloud;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class NetDiskStatusBean implements Serializable {

    public int code;
    public String msg;
    public NetDiskStatusDetail data;

    @NotNull
    @Override
    public String toString() {
        return "NetDiskStatusBean{" +
                "code=" + code +
                ", msg='" + msg +
                ", data=" + data +
                '}';
    }

    public static class NetDiskStatusDetail implements Serializable {
        public int is_active;
        public int active_policy;

        @NotNull
        @Override
        public String toString() {
            return "NetDiskStatus{" +
                    "is_active=" + is_active +
                    ", active_policy=" + active_policy +
                    '}';
        }
    }
}
