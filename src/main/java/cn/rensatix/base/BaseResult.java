/*
 * A plain holder that fastjson fills through its setters. Callers read getCode before using
 * getData, which holds the reply payload typed as T.
 */
package cn.rensatix.base;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The server's reply: {"code":0,"msg":"...","data":...}; code 0 is success.
 */
public class BaseResult<T> {
    private int code;
    @JSONField(name = "msg")
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
