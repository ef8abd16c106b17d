package com.selsarix.tvpi.module.mine.lab.networktest;

/**
 * Outcome of a network test step: success, or a failure that carries its own code and message.
 */
public enum ResultEnum {
    SUCCESS(0, "成功"),
    ERROR_CUSTOM(-1, "失败");

    private int code;
    private String msg;

    ResultEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
