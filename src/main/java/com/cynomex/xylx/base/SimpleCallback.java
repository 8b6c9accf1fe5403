/*
 * Single-method callback that hands one result of type E back.
 */
package com.cynomex.xylx.base;

public interface SimpleCallback<E> {
    void onResult(E response);
}
