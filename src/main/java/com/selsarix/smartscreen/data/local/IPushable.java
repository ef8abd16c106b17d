/*
 * Single-method contract; each implementer decides per instance whether pushing applies to it.
 */
package com.selsarix.smartscreen.data.local;

/**
 * 标识是否需要推送
 */
public interface IPushable {
    boolean isPushable();
}
