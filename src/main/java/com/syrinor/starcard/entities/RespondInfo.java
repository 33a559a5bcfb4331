/*
 * Generic server response envelope with a numeric code, a message and a typed payload; only code 0
 * counts as success, the same rule DispatchRunnable uses to choose onSuccess.
 */
package com.syrinor.starcard.entities;

/**
 * 服务端应答：{"code":0,"msg":"","data":…}
 */
public class RespondInfo<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
