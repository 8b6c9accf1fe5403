/*
 * Callback for a click that passes the clicked object and its position.
 */
package com.cynomex.xylx.model.listener;

public interface MyClickListener {
    void click(Object obj, int position);
}
