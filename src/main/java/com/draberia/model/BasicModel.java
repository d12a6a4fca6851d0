package com.draberia.model;

/**
 * The server's reply around every payload: code "200" means success, message is the text to show,
 * data is the payload itself (absent for plain replies).
 */
public class BasicModel<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BasicModel{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
