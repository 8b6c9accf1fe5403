/*
 * Holds a single url string, exposed read-only through getUrl().
 */
package com.cynomex.xylx.model.mine.bean;

public class ImageViewBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
