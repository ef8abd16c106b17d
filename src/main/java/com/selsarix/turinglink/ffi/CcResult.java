/*
 * The shape that the contract wrappers parse native JSON replies into: a numeric code and a
 * message.
 */
package com.selsarix.turinglink.ffi;

import java.io.Serializable;

public class CcResult implements Serializable {
    public long code;
    public String msg;
}
