/*
 * Generic response carrying one payload object of type T in field data.
 */
package com.cynomex.xylx.net.response.base;

public class DataResponse<T> extends BaseResponse {
    public T data;
}
