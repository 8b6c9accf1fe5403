/*
 * Generic response whose payload arrives as an array in field data.
 */
package com.cynomex.xylx.net.response.base;

public class ArrayResponse<T> extends BaseResponse {

    public T[] data;
}
