/*
 * Common base for the response classes here. It holds the code, status and msg fields that
 * subclasses inherit, and has constructors for an empty response or a message-only one.
 */
package com.cynomex.xylx.net.response.base;

/**
 * 中间层的baseResponse
 */
public class BaseResponse {
    public static final String R_OK = "0";
    public static final String R_OK2 = "2";
    public String code;
    public String status;
    public String msg;

    public BaseResponse() {

    }

    public BaseResponse(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
