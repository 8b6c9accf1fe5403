/*
 * DataResponse whose data payload is a single String.
 */
package com.cynomex.xylx.net.response.base;

public class StringResponse extends DataResponse<String> {
}
