package com.caldario.model.base;

/**
 * The envelope of every server answer: code 200 is success, 400 a refusal with msg, 500 an expired
 * token, 600 no data. token comes after login or register, show with a message thread.
 */
public class BaseModel<T> {

    private int code;
    private String msg;
    /**
     * The type of data depends on the call; check getCode before relying on data.
     */
    private T data;
    private String token;
    private Show show;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    public Show getShow() {
        return show;
    }
}
