/*
 * Base for the response beans. code stays a String, while data takes the per-endpoint type, or
 * Void where the subclass keeps no data.
 */
package com.game.sdk.api.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 接口返回的公共结构：code + data
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseBean<T> {
    /**
     * Stored as text, so callers compare it as a string rather than as a number.
     */
    private String code;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
